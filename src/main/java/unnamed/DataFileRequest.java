package unnamed;

/** Asks the engine to load a data file (type 1), optionally installing it at installPath. */
public final class DataFileRequest {
  public int type;
  public String dataFilePath;
  /** Bit 1: installPath is set. */
  public int presenceBits;
  public String installPath;
}
