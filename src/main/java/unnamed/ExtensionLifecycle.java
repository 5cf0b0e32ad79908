package unnamed;

import android.content.Context;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

import java.util.Locale;
import java.util.Map;

/**
 * A module made by {@link ModuleManager} ({@link #onCreate}), activated for each editor and let
 * go ({@link #onDestroy}); the extension manager activates it as a basic extension on each start
 * of input.
 */
public interface ExtensionLifecycle extends IBasicExtension {
  void onCreate(Context appContext, Context hostContext, ModuleDef moduleDef);

  /** Returns whether the module is active afterwards. */
  boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> extra,
      ActivationSource source);

  void onDeactivate();

  boolean isActive();

  boolean isAvailable();

  void onUpdateEditorInfo(EditorInfo editorInfo);

  void onDestroy();

  @Override
  default void activate(Context context, Context uiContext, ModuleDef moduleDef) {
    onCreate(context, uiContext, moduleDef);
  }

  @Override
  default void deactivate() {
    onDestroy();
  }

  @Override
  default boolean isActivated() {
    return isActive();
  }

  @Override
  default boolean activateOnStartInputView() {
    return true;
  }

  @Override
  default void onUpdateEditorInfoFromExtension(EditorInfo editorInfo) {
    onUpdateEditorInfo(editorInfo);
  }

  @Override
  default void dump(Printer printer) {
    dump(printer, false);
  }
}
