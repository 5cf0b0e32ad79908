package unnamed;

/** The lifecycle of a module that the module manager activates and deactivates. */
public final class ModuleLifecycle {
  private ModuleLifecycle() {}

  /** Told when its module is activated or deactivated. */
  public interface Listener {
    void onActivate();

    void onDeactivate();
  }
}
