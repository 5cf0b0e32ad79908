package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * A key of a soft keyboard. It shows the label of its {@link SoftKeyDef} and reports a tap (press)
 * and a long press to the {@link SoftKeyboardView} that holds it.
 */
public class SoftKeyView extends FrameLayout {

  public SoftKeyDef softKeyDef;
  private TextView labelView;

  public SoftKeyView(Context context) {
    this(context, null);
  }

  public SoftKeyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setOnClickListener(view -> sendAction(Action.PRESS));
    setOnLongClickListener(view -> sendAction(Action.LONG_PRESS));
  }

  public void setSoftKeyDef(SoftKeyDef softKeyDef) {
    this.softKeyDef = softKeyDef;
    CharSequence label = softKeyDef == null ? null : softKeyDef.getLabel();
    View content = getContentView();
    if (content == null && !TextUtils.isEmpty(label)) {
      labelView = new TextView(getContext());
      labelView.setGravity(Gravity.CENTER);
      addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      content = labelView;
    }
    if (content instanceof TextView) {
      ((TextView) content).setText(label);
    }
    setEnabled(softKeyDef != null && softKeyDef.enabled);
    updateContentDescription();
  }

  /** Returns the view that shows the key's face: its first child. */
  public View getContentView() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  /** The key's definition of the action, or null. */
  public ActionDef getAction(Action action) {
    return softKeyDef == null ? null : softKeyDef.getActionDef(action);
  }

  /** The key's definition of the action when the key and the action are enabled, else null. */
  public ActionDef findAction(Action action) {
    ActionDef actionDef = getAction(action);
    return actionDef != null && actionDef.enabled && softKeyDef.enabled ? actionDef : null;
  }

  public void updateContentDescription() {
    setContentDescription(softKeyDef == null ? null : softKeyDef.getLabel());
  }

  private boolean sendAction(Action action) {
    if (softKeyDef == null || !softKeyDef.hasAction(action)) {
      return false;
    }
    for (android.view.ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
      // A keyboard view inside another that its keyboard owns passes the key on to the outer one.
      if (parent instanceof SoftKeyboardView && ((SoftKeyboardView) parent).onSoftKey(this, action)) {
        return true;
      }
    }
    return false;
  }
}
