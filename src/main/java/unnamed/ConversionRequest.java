package unnamed;

/** A one-shot conversion, answered synchronously. */
public final class ConversionRequest {}
