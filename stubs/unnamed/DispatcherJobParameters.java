// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * The parameters a started job gets;
 * the tag, the trigger and the constraints (1 unmetered network,
 * 2 any network, 4 charging).
 */
public interface DispatcherJobParameters {
  String getTag();

  JobTrigger getTrigger();

  int[] getConstraints();
}
