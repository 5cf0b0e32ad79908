package unnamed;

/** Where a feature's imported content comes from. */
public interface ContentDataSource {}
