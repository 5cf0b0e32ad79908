package unnamed;

/** The client's metrics record ({@link EventInfo}) under the name the reporters use. */
public final class MetricsPayload extends EventInfo {
}
