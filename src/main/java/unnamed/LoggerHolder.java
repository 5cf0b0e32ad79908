package unnamed;

/** The log of the pack download and scheduling code. */
public class LoggerHolder {
  public static final FluentLogger logger = new FluentLogger("Superpacks");

  protected LoggerHolder() {}
}
