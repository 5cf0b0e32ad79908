package unnamed;

/**
 * Result of loading the user dictionary storage.
 */
public enum DataLoadState {
  ERROR,
  LOADED,
  /**
   * Nothing was stored yet. Import goes ahead without deleting an old dictionary.
   */
  NOT_LOADED
}
