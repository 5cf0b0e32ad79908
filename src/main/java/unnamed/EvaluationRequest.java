package unnamed;

/** A request to evaluate the session's state. */
public final class EvaluationRequest {}
