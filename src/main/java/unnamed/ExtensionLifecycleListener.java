package unnamed;

import com.google.android.apps.inputmethod.libs.mozc.extension.JapaneseMozcExtension;

/** Hands the Japanese extension the conversion engine's client while it is active. */
public final class ExtensionLifecycleListener implements ModuleLifecycle.Listener {
  private final JapaneseMozcExtension extension;

  public ExtensionLifecycleListener(JapaneseMozcExtension extension) {
    this.extension = extension;
  }

  @Override
  public void onActivate() {
    extension.engine = Globals.getInstance();
  }

  @Override
  public void onDeactivate() {
    extension.engine = null;
  }
}
