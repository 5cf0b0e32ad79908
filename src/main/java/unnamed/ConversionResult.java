package unnamed;

/** The engine's answer to a {@link ConversionRequest}. */
public final class ConversionResult {}
