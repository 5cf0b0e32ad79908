// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** When a job may run; see {@link Trigger}. */
public abstract class JobTrigger {}
