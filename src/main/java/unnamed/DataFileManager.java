package unnamed;

import java.io.File;

/**
 * Manages the data file(s) required to initialize IME.
 */
public interface DataFileManager {
  /**
   * @return A file where the data will be unzipped.
   */
  File getDataFile();
  
  /**
   * @return A file where the data were downloaded.
   */
  File getDownloadedDataFile();

  /**
   * Starts preparing the data file asynchronously.
   */
  void prepareAsync();

  /**
   * Wait for the data file preparation.
   * You need to call prepareAsync before calling this method.
   * If an exception occurs during the preparation, it will be rethrown as a RuntimeException.
   *
   * @return true if a data file was unzipped.
   */
  boolean waitForPreparation();

  /**
   * Find the mozc data files on the well-known locations.
   * If a destination data file already exists, the method skips to find new data file.
   * After the search is done, the metadata will be updated to ensure the destination data
   * file will be deleted when the IME is upgraded.
   *
   * @return true if the data file was unzipped.
   *     False if it was not needed, no data is available or unzipping fails.
   */
  boolean prepareDataFileIfNeeded();
}
