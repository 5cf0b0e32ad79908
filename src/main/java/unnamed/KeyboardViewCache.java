package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The keyboard views inflated so far, one per layout id, and the keyboard that holds each, so that
 * keyboards sharing a layout share its view.
 */
public final class KeyboardViewCache {

  private static KeyboardViewCache instance;

  public final WeakReference<Context> contextRef;
  public final SparseArray<SoftKeyboardView> viewsById = new SparseArray<>();
  public final Map<SoftKeyboardView, IKeyboardViewOwner> owners = new IdentityHashMap<>();

  private KeyboardViewCache(Context context) {
    contextRef = new WeakReference<>(context);
  }

  /** Returns the cache of the context, a new one when the context changed. */
  public static synchronized KeyboardViewCache getInstance(Context context) {
    if (instance == null || instance.contextRef.get() != context) {
      instance = new KeyboardViewCache(context);
    }
    return instance;
  }

  /** Forgets every view, so that the next request inflates its layout again. */
  public void clear() {
    viewsById.clear();
    owners.clear();
  }
}
