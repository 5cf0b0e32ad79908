package unnamed;

/** A metrics event key that reporters log: the framework's and the app's metrics types. */
public interface PhenotypeEventCode extends MetricEvent {}
