/*
 * The absent case of Optional. a_4 reports false, a throws IllegalStateException, a_3 returns the
 * given default, and b returns null.
 */
package unnamed;

/** The optional value that holds nothing; one shared instance serves every type. */
public class AbsentOptional extends Optional<Object> {
  public static final long serialVersionUID = 0L;
  public static final AbsentOptional INSTANCE = new AbsentOptional();

  protected AbsentOptional() {}

  @Override
  public boolean a_4() {
    return false;
  }

  @Override
  public Object a() {
    throw new IllegalStateException("Optional.get() cannot be called on an absent value");
  }

  @Override
  public Object a_3(Object defaultValue) {
    return defaultValue;
  }

  @Override
  public Object b() {
    return null;
  }

  @Override
  public String toString() {
    return "Optional.absent()";
  }

  /**
   * Deserialization hands back the shared INSTANCE in place of the newly read object.
   */
  private Object readResolve() {
    return INSTANCE;
  }
}
