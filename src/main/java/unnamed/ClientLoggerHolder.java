package unnamed;

/** The pack download log under the name the HTTP client code reads it by. */
public final class ClientLoggerHolder extends LoggerHolder {
  private ClientLoggerHolder() {}
}
