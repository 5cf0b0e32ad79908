package unnamed;

/**
 * One part of a served experiment configuration: flags to set and names of flags to drop.
 */
public final class FlagConfiguration {
  public ExperimentFlag[] flags = new ExperimentFlag[0];
  public String[] deletedFlags = new String[0];
}
