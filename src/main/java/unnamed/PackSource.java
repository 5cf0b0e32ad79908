package unnamed;

/**
 * A data source factory that also exposes its pack list.
 */
public interface PackSource extends SearchDataSourceFactory {

  /**
   * Returns the pack list.
   */
  PackList<DownloadListener> getPackList();

}
