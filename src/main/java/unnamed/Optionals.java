package unnamed;

/** The shared absent optional under the names the app code reads it by. */
public final class Optionals {
  public static final AbsentOptional ABSENT = AbsentOptional.INSTANCE;
  public static final AbsentOptional INSTANCE = AbsentOptional.INSTANCE;

  private Optionals() {}
}
