package unnamed;

/**
 * Hooks run on the conversion engine's settings when preferences are attached or refreshed.
 */
public final class PreferenceHooks {
  private PreferenceHooks() {}

  /** The converter controller's callback under the name the preference code uses. */
  public interface Callback extends ConverterController.Callback {}
}
