package unnamed;

/** The pack download log under the name the scheduling code reads it by. */
public final class Loggers extends LoggerHolder {
  private Loggers() {}
}
