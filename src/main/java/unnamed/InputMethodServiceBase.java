package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;

import java.util.List;

/**
 * The service base under the names its subclasses use, on {@link GoogleInputMethodService}:
 * onInitialize is initialize, registerKeyMappings is registerHardKeyCallbacks, addMenuEntries is
 * addSettingsItems and createSettingsIntent is getSettingsIntent.
 */
public abstract class InputMethodServiceBase extends GoogleInputMethodService {

  /** The status icons the subclass adds in updateStatusIcons. */
  protected final StatusIcons statusIcons = new StatusIcons(this);

  /** Hands the input view's events to the view manager made by createInputViewManager. */
  protected final InputViewHandler.Delegate inputDelegate = new InputViewHandler.Delegate(this);

  /** Made by the subclass at initialization. */
  protected InputViewHandler inputViewManager;
  protected ViewFactory viewFactory;

  @Override
  public final void initialize() {
    onInitialize();
    inputViewManager = createInputViewManager();
    viewFactory = createViewFactory();
    onSetup();
  }

  /** GIMS.initialize under its old name; subclasses call super.onInitialize() first. */
  protected void onInitialize() {
    super.initialize();
  }

  protected void onSetup() {}

  protected void onTeardown() {}

  @Override
  public void onDestroy() {
    onTeardown();
    super.onDestroy();
  }

  @Override
  public final void registerHardKeyCallbacks(HardKeyTracker hardKeyTracker) {
    super.registerHardKeyCallbacks(hardKeyTracker);
    registerKeyMappings(new KeyMappingRegistry(hardKeyTracker));
  }

  protected void registerKeyMappings(KeyMappingRegistry keyMappingRegistry) {}

  @Override
  public final void addSettingsItems(List<CharSequence> labels, List<Runnable> actions) {
    addMenuEntries(labels, actions);
  }

  protected void addMenuEntries(List<CharSequence> labels, List<Runnable> actions) {
    super.addSettingsItems(labels, actions);
  }

  @Override
  public final Intent getSettingsIntent() {
    return createSettingsIntent();
  }

  protected Intent createSettingsIntent() {
    return super.getSettingsIntent();
  }

  @Override
  public void startInput(EditorInfo editorInfo, boolean restarting) {
    super.startInput(editorInfo, restarting);
    updateStatusIcons(!restarting);
  }

  protected void updateStatusIcons(boolean editorStartup) {}

  /** Whether the keyboard goes fullscreen in the current orientation. */
  @Override
  public final boolean shouldUseFullscreenMode() {
    return shouldUseLandscapeLayout();
  }

  protected boolean shouldUseLandscapeLayout() {
    return super.shouldUseFullscreenMode();
  }

  /** Whether the hardware key is left to the app untouched; none is by default. */
  public boolean onKeyFilter(int keyCode) {
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    return !onKeyFilter(keyCode) && super.onKeyDown(keyCode, keyEvent);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
    return !onKeyFilter(keyCode) && super.onKeyUp(keyCode, keyEvent);
  }

  protected boolean hasCandidateView() {
    return false;
  }

  /** The preferences changed: the input view is rebuilt at the next start of input. */
  protected void applyPreferences() {
    needsRefresh.set(true);
  }

  protected Context getKeyboardPackageContext() {
    return this;
  }

  protected abstract InputViewHandler createInputViewManager();

  protected abstract ViewFactory createViewFactory();

  /** The hardware key decoder of the physical keyboard layout. */
  public abstract InputViewState getKeyboardState();

  /** Hardware keys are read through the layout state of the physical keyboard preference. */
  @Override
  public IKeyEventInterpreter getKeyEventInterpreter() {
    return new KeyEventInterpreterImpl(getKeyboardState());
  }
}
