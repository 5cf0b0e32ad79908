/*
 * Text views that, on construction, install one shared TransformationMethod from a process-wide
 * registry and enroll themselves there. The registry keeps the views in a weak-keyed set, so views
 * that are garbage collected drop out on their own. It also registers a listener bound to itself
 * with EmojiCompatManager and offers stripSpans for removing spans of one class from text.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

import unnamed.EmojiCompatManager;
import unnamed.Logger;
import unnamed.PassthroughTransformation;
import unnamed.TransformationRegistryListener;
import unnamed.MapMaker;
import unnamed.KeyStrength;

public class TransformationTextView extends TextView {
  /**
   * True only while a constructor's setTransformationMethod call is running.
   */
  public boolean applyingTransformation = false;

  public TransformationTextView(Context context) {
    super(context);
    TransformationRegistry registry = TransformationRegistry.INSTANCE;

    // A method already present that is not the shared one is logged and then replaced.
    if (getTransformationMethod() != null
        && getTransformationMethod() != registry.transformationMethod) {
      Logger.warn("Non-empty TransformationMethod (%s) is detected", getTransformationMethod());
    }

    applyingTransformation = true;
    setTransformationMethod(registry.transformationMethod);
    applyingTransformation = false;
    // The view joins the registry's weak set only after the shared method is in place.
    registry.weakViews.add(this);
  }

  public TransformationTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TransformationRegistry registry = TransformationRegistry.INSTANCE;

    // A TransformationMethod set through the XML attributes triggers the same warning before it is
    // replaced.
    if (getTransformationMethod() != null
        && getTransformationMethod() != registry.transformationMethod) {
      Logger.warn("Non-empty TransformationMethod (%s) is detected", getTransformationMethod());
    }

    applyingTransformation = true;
    setTransformationMethod(registry.transformationMethod);
    applyingTransformation = false;
    registry.weakViews.add(this);
  }

  public TransformationTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TransformationRegistry registry = TransformationRegistry.INSTANCE;

    if (getTransformationMethod() != null
        && getTransformationMethod() != registry.transformationMethod) {
      Logger.warn("Non-empty TransformationMethod (%s) is detected", getTransformationMethod());
    }

    applyingTransformation = true;
    setTransformationMethod(registry.transformationMethod);
    applyingTransformation = false;
    registry.weakViews.add(this);
  }

  public TransformationTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    TransformationRegistry registry = TransformationRegistry.INSTANCE;

    if (getTransformationMethod() != null
        && getTransformationMethod() != registry.transformationMethod) {
      Logger.warn("Non-empty TransformationMethod (%s) is detected", getTransformationMethod());
    }

    applyingTransformation = true;
    setTransformationMethod(registry.transformationMethod);
    applyingTransformation = false;
    registry.weakViews.add(this);
  }

  public static final class TransformationRegistry {
    /**
     * Created once, when the class is initialised; its constructor registers with
     * EmojiCompatManager at that point.
     */
    public static final TransformationRegistry INSTANCE = new TransformationRegistry();
    // Keep registered TextViews in a weak hash set, so that a GCed TextView can be automatically
    // removed from the set.
    public final Set<TextView> weakViews = Collections.newSetFromMap(new MapMaker()
        .setKeyStrength(KeyStrength.WEAK)
        .<TextView, Boolean>makeMap());
    public final TransformationMethod transformationMethod = new PassthroughTransformation();

    TransformationRegistry() {
      // Register a listener bound to this registry.
      EmojiCompatManager.instance.register(
          this, new TransformationRegistryListener(this));
    }

    /**
     * Returns text unchanged when it has no spans of spanClass, a plain String when every span is
     * of that class, and otherwise a copy with only those spans removed. A Spanned whose two spans
     * are both of spanClass comes back as a String.
     */
    public static <T> CharSequence stripSpans(CharSequence text, Class<T> spanClass) {
      if (!(text instanceof Spanned)) {
        return text;
      }
      Spanned spanned = (Spanned) text;
      Object[] spans = spanned.getSpans(0, spanned.length(), spanClass);
      if (spans.length == 0) {
        return text;
      }
      // Counting every span through Object.class shows whether any spans of other classes would
      // remain.
      if (spanned.getSpans(0, spanned.length(), Object.class).length == spans.length) {
        return text.toString();
      }
      SpannableString spannableString = new SpannableString(spanned);
      for (Object span : spans) {
        spannableString.removeSpan(span);
      }
      return spannableString;
    }
  }
}
