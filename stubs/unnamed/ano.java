// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * The parameters a started job gets;
 * {@code e()} the tag, {@code f()} the trigger, {@code a()} the constraints (1 unmetered network,
 * 2 any network, 4 charging).
 */
public interface ano {
  String e();

  ant f();

  int[] a();
}
