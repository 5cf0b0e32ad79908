package unnamed;

/** Which converter a caller asks {@link Globals} for. */
public enum ConverterKind {
  DEFAULT,
}
