package unnamed;

/** STAND-IN (job dispatcher): when a job may run; see {@link aob}. */
public abstract class ant {}
