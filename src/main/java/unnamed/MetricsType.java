package unnamed;

/** A kind of metrics event outside the framework's {@code MetricsType} list. */
public interface MetricsType extends PhenotypeEventCode {
}
