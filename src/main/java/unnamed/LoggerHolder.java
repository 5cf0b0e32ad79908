package unnamed;

/** The log of the pack download and scheduling code. */
public class LoggerHolder {
  public static final Logger2 logger = new Logger2("Superpacks");

  protected LoggerHolder() {}
}
