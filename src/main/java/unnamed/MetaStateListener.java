package unnamed;

/** Registered with a {@link MetaStateTracker} while it reads the tracker's meta state. */
public interface MetaStateListener {}
