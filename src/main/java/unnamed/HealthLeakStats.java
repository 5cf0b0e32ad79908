package unnamed;

/** The leak statistics reported with the health metrics; it carries no fields yet. */
public final class HealthLeakStats {
}
