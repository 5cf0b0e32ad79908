// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** Scheduling a job failed. */
public class amw extends RuntimeException {
  public amw(String message) {
    super(message);
  }
}
