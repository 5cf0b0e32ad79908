package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import unnamed.KeyboardDefXmlHandler;
import unnamed.KeyboardViewCreator;
import unnamed.KeyboardDelegateAdapter;
import unnamed.KeyboardViewHelperDelegateAdapter;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.MetricsHolder;

/**
 * Handler for the proxy {@link SoftKeyboardView}s created on demand for use by
 * popup windows.
 */
public final class PopupSoftKeyboardHandler {
  /** Callback interface of the handler. */
  public interface Delegate {
    /** Called when a new {@link SoftKeyboardView} has been created. */
    void onKeyboardViewCreated(SoftKeyboardView view);

    /** Called when a {@link SoftKeyboardView} has been discarded. */
    void onKeyboardViewDiscarded();

    /** Dispatches an {@link Event} from a soft key. */
    void dispatchSoftKeyEvent(Event event);
  }

  /** Keyboard definition of the proxy keyboard. */
  public KeyboardDef keyboardDef;

  /** Keyboard logic delegate of the proxy keyboard. */
  public IKeyboard keyboard;

  /** Keyboard view helper for the proxy keyboard. */
  public KeyboardViewHelper keyboardViewHelper;

  /** View of the proxy keyboard. */
  public SoftKeyboardView keyboardView;

  /** Popup view manager used to show and dismiss the proxy keyboard. */
  public IPopupViewManager popupViewManager;

  /** Context of the proxy keyboard. */
  public final Context context;

  /** Delegate implemented by the client for callback. */
  public final Delegate delegate;

  /**
   * Both adapters receive this handler during field initialization, which runs before the
   * constructor assigns context and delegate.
   */
  public final IKeyboardDelegate keyboardDelegate = new KeyboardDelegateAdapter(this);

  public final KeyboardViewHelper.Delegate keyboardViewHelperDelegate =
      new KeyboardViewHelperDelegateAdapter(this);

  public final int keyboardDefResId;
  public final int keyboardViewDefResId;
  public final IMetrics metrics;

  public PopupSoftKeyboardHandler(Context context, Delegate delegate,
      int keyboardDefResId, int keyboardViewDefResId) {
    this.context = context;
    this.delegate = delegate;
    // The passed resource ids are not used; fixed ones are taken instead.
    this.keyboardDefResId = 2131230785;
    this.keyboardViewDefResId = 2131690007;
    metrics = MetricsHolder.getMetrics();
  }

  /** Returns the proxy keyboard view. Creates it if needed. */
  public final SoftKeyboardView getKeyboardView() {
    // The keyboard definition, keyboard and view helper are created together on first use. A null
    // keyboard is the only guard for all three, so they must stay non-null or null as a set.
    if (keyboard == null) {
      keyboardDef = loadKeyboardDef(keyboardDefResId);
      // If parsing failed, keyboardDef holds whatever the builder built from the nodes read before
      // the error.
      KeyboardViewDef keyboardViewDef = keyboardDef.getKeyboardViewDef(null, keyboardViewDefResId);
      keyboard = (IKeyboard) FeatureFlags.newInstance(context.getClassLoader(),
          keyboardDef.className);
      keyboard.initialize(context, keyboardDelegate, keyboardDef, null,
          KeyboardType.fromName("popup"));
      keyboardViewHelper = new KeyboardViewHelper(context, keyboardViewHelperDelegate,
          keyboardViewDef,
          new KeyboardViewCreator(context, keyboardDelegate, keyboardDef, keyboardViewDef, keyboard));
    }
    // The view is created separately from the keyboard. Clearing keyboardView alone lets a new
    // view be built from the existing helper.
    if (keyboardView == null) {
      keyboardView = (SoftKeyboardView) keyboardViewHelper.createView(null);
    }
    return keyboardView;
  }

  /** Dismisses the popup key if the proxy keyboard is being popped up. */
  public final void dismissPopup() {
    // popupViewManager must be assigned before this is called. Nothing in this class sets it, so a
    // null value throws here.
    if (popupViewManager.isPopupViewShowing(keyboardView)) {
      popupViewManager.dismissPopupView(keyboardView, null, true);
    }
  }

  /**
   * Parse errors are logged rather than thrown. The parser is always closed, and the builder's
   * partial state is still built and returned.
   */
  private final KeyboardDef loadKeyboardDef(int resId) {
    SimpleXmlParser parser = SimpleXmlParser.open(context, resId);
    KeyboardDef.Builder builder = KeyboardDef.newBuilder();
    try {
      parser.forEachNode(new KeyboardDefXmlHandler(builder));
    } catch (Exception e) {
      Logger.warn(e, "Failed to load %s", FeatureFlags.getResourceName(context, resId));
    } finally {
      parser.close();
    }
    return builder.build();
  }
}
