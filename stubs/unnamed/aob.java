package unnamed;

/** STAND-IN (job dispatcher): the triggers; {@code a} runs a job now, {@code a(s, e)} in a window. */
public final class aob {
  public static final ant a = new ant() {};

  private aob() {}

  public static anw a(int windowStart, int windowEnd) {
    return new anw(windowStart, windowEnd);
  }
}
