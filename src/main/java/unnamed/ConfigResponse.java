package unnamed;

/**
 * A served experiment configuration.
 */
public final class ConfigResponse {
  public FlagConfiguration[] configurations;
}
