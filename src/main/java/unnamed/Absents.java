package unnamed;

/** The shared absent optional under the name the session code reads it by. */
public final class Absents {
  public static final AbsentOptional INSTANCE = AbsentOptional.INSTANCE;

  private Absents() {}
}
