/*
 * Holds the definitions and keyboard for one view, and createView inflates the view definition's
 * layout without attaching it. When the root is a SoftKeyboardView it gets the view definition,
 * and it also gets the keyboard as its listener if the keyboard implements
 * SoftKeyboardView.Listener. The delegate and keyboard definition are stored, but createView reads
 * only the context, the view definition and the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * Inflates the layout of a keyboard view definition, binds its keys, and sends the key actions
 * to the keyboard when it listens to soft keys.
 */
public final class KeyboardViewCreator {
  public final Context context;
  public final IKeyboardDelegate keyboardDelegate;
  public final KeyboardDef keyboardDef;
  public final KeyboardViewDef keyboardViewDef;
  public final IKeyboard keyboard;

  public KeyboardViewCreator(Context context, IKeyboardDelegate keyboardDelegate,
      KeyboardDef keyboardDef, KeyboardViewDef keyboardViewDef, IKeyboard keyboard) {
    this.context = context;
    this.keyboardDelegate = keyboardDelegate;
    this.keyboardDef = keyboardDef;
    this.keyboardViewDef = keyboardViewDef;
    this.keyboard = keyboard;
  }

  public View createView(ViewGroup parent) {
    // attachToRoot is false: the parent only supplies layout params, and the caller must add the
    // returned view.
    View view = LayoutInflater.from(context).inflate(keyboardViewDef.layoutId, parent, false);
    // Any other root view is returned as inflated, with no definition or listener set.
    if (view instanceof SoftKeyboardView) {
      SoftKeyboardView keyboardView = (SoftKeyboardView) view;
      keyboardView.setKeyboardViewDef(keyboardViewDef);
      // A keyboard that is not a Listener leaves the view without a listener from here, so its key
      // actions do not reach that keyboard.
      if (keyboard instanceof SoftKeyboardView.Listener) {
        keyboardView.setListener((SoftKeyboardView.Listener) keyboard);
      }
    }
    return view;
  }
}
