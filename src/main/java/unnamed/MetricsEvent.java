package unnamed;

/**
 * A named metrics or timing event; its toString() is the name that is recorded.
 */
public interface MetricsEvent {}
