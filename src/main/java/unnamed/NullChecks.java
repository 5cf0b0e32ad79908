package unnamed;

/** The null checks of {@link Preconditions} under the name the parsing rules use. */
public final class NullChecks extends Preconditions {
  private NullChecks() {}
}
