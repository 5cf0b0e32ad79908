package unnamed;

/** Takes in the rows of a content provider that a feature imports. */
public interface ContentImporter {
  void onImportStarted();

  void importRow(Object[] row);

  void onImportCanceled();

  void onImportFinished();
}
