package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

import unnamed.KeyboardFactory;
import unnamed.KeyedMap;

/**
 * Manages keyboards for an input method.
 */
@Deprecated
public final class KeyboardGroupManager {

  /**
   * Interface for receiving keyboard instances from KeyboardGroupManager.
   */
  public interface IKeyboardReceiver {

    /**
     * Called when a keyboard is created.
     *
     * @param keyboard the keyboard created
     * @param keyboardDef the keyboard def used for the keyboard created
     * @param ime the ImeDef used to create the keyboard
     */
    void onKeyboardReady(IKeyboard keyboard, KeyboardDef keyboardDef, KeyboardType type,
        ImeDef ime);
  }

  /** The delegate of this class to provide necessary data for internal use. */
  public interface Delegate {

    IKeyboardDelegate getKeyboardDelegate();

    IKeyboardTheme getKeyboardTheme();

    long getKeyboardStateFilterMask();

    long getKeyboardStateFilter();

    /**
     * Gets the flag to indicate the related views need to be shown after building the keyboard.
     */
    boolean needToShowViews();
  }

  // Fields
  public final Context context;
  public final Delegate delegate;
  public final KeyboardFactory keyboardFactory;
  public final ImeDef imeDef;
  /**
   * Holds at most one keyboard and its def per keyboard type.
   */
  public final KeyedMap<KeyboardType, Pair<IKeyboard, KeyboardDef>> keyboardsByType =
      new KeyedMap<KeyboardType, Pair<IKeyboard, KeyboardDef>>();

  /**
   * @param delegate the delegate of this class to provide necessary data for internal use
   * @param keyboardFactory the factory to create keyboard instance
   */
  public KeyboardGroupManager(Context context, Delegate delegate,
      KeyboardFactory keyboardFactory) {
    this.context = context;
    this.keyboardFactory = keyboardFactory;
    // This constructor always leaves imeDef null, so nothing here can rely on it.
    this.imeDef = null;
    this.delegate = delegate;
  }

}
