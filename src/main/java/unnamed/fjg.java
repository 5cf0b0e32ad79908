package unnamed;

/** The writer's out-of-space error under the name the fok files declare. */
public final class fjg {
  private fjg() {}

  public static class c extends CodedOutputStream.OutOfSpaceException {
    public c(String message) {
      super(message);
    }
  }
}
