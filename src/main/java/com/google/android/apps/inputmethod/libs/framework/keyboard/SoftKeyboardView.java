package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * A keyboard view, inflated from a keyboard layout. Its {@link SoftKeyView}s get their keys from a
 * {@link KeyboardViewDef} by view id, and their taps go to the listener.
 */
public class SoftKeyboardView extends LinearLayout {

  /** Receives the actions of the keys. */
  public interface Listener {
    boolean onSoftKey(SoftKeyView keyView, SoftKeyDef softKeyDef, Action action);
  }

  private Listener listener;
  /** The key views of the definition, by id. */
  public final SparseArray<View> viewCache = new SparseArray<>();

  public SoftKeyboardView(Context context) {
    super(context);
  }

  public SoftKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /** Binds each key of the definition to the key view of its id. */
  public void setKeyboardViewDef(KeyboardViewDef viewDef) {
    for (int i = 0; i < viewDef.softKeyDefs.size(); i++) {
      View view = findViewById(viewDef.softKeyDefs.keyAt(i));
      viewCache.put(viewDef.softKeyDefs.keyAt(i), view);
      if (view instanceof SoftKeyView) {
        ((SoftKeyView) view).setSoftKeyDef(viewDef.softKeyDefs.valueAt(i));
      }
    }
  }

  /** Forgets the listener and the pressed state, before the view is handed to another owner. */
  public void reset() {
    listener = null;
    setPressed(false);
  }

  boolean onSoftKey(SoftKeyView keyView, Action action) {
    return listener != null && listener.onSoftKey(keyView, keyView.softKeyDef, action);
  }
}
