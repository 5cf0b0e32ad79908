package unnamed;

/** Where a feature's imported content goes. */
public interface ContentDataSink {}
