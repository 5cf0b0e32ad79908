/*
 * Holds the views of the keyboard tutorial: an input field, a keyboard container, two
 * KeyboardViewHolders whose first child is a SoftKeyboardView, and a hint that advances on tap.
 * After inflation the container is hidden and the hint is gone. Helpers find a key either by its
 * visible label or by the text its press action commits, searching the view tree depth first. A
 * UiHandler on the main looper is created with the view, and getDelay picks between a short and a
 * one-second pause.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.DelayMode;
import unnamed.UiHandler;
import unnamed.NextClickListener;
import unnamed.PreferenceStore;

public class TutorialKeyboardViewHolder extends LinearLayout {

    public ViewGroup container;
    public EditText inputField;
    public KeyboardViewHolder primaryKeyboardHolder;
    public KeyboardViewHolder secondaryKeyboardHolder;
    public SoftKeyboardView primaryKeyboard;
    public SoftKeyboardView secondaryKeyboard;
    public SoftKeyboardView keyboardView;
    public float scale;
    /**
     * Two-element buffers allocated once per view and shared by later callers.
     */
    public int[] location;
    public int[] otherLocation;
    public ValueAnimator fadeAnimator;
    public Handler handler;
    public Context context;
    public int offset;
    public int limit;
    public View hintView;
    public int shortDelay;

    /**
     * Requires onFinishInflate to have set both holders, and each holder's first child must be a
     * SoftKeyboardView or the cast fails.
     */
    public final void findKeyboardViews() {
        secondaryKeyboard = (SoftKeyboardView) secondaryKeyboardHolder.getChildAt(0);
        primaryKeyboard = (SoftKeyboardView) primaryKeyboardHolder.getChildAt(0);
    }

    /**
     * SHORT yields the shortDelay computed in onFinishInflate; any other mode yields 1000 ms.
     */
    public final int getDelay(DelayMode delayMode) {
        int delay;
        if (delayMode == DelayMode.SHORT) {
            delay = shortDelay;
        } else {
            delay = 1000;
        }
        return delay;
    }

    /**
     * Returns the first TextView whose text equals displayContent, descending into a nested group
     * before checking its later siblings; null when nothing matches.
     */
    public final View findTextView(ViewGroup viewGroup, String displayContent) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                if (((TextView) childView).getText().equals(displayContent)) {
                    return (TextView) childView;
                }
            } else if (childView instanceof ViewGroup) {
                View keyView = findTextView((ViewGroup) childView, displayContent);
                if (keyView != null)
                    return keyView;
            }
        }
        return null;
    }

    public final View findKeyView(ViewGroup viewGroup, String commitText) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            View keyView;
            // A SoftKeyView is checked but never searched inside, even if it holds children.
            if (childView instanceof SoftKeyView) {
                SoftKeyView softKeyView = (SoftKeyView) childView;
                keyView = softKeyView;
                SoftKeyDef behavior = softKeyView.softKeyDef;
                if (behavior != null) {
                    ActionDef keyAction = behavior.getActionDef(Action.PRESS);
                    // Compares only the first key data of the PRESS action, so that action must
                    // carry at least one entry.
                    if (keyAction != null && commitText.equals(keyAction.keyData[0].data))
                        return keyView;
                }
            } else if (childView instanceof ViewGroup) {
                keyView = findKeyView((ViewGroup) childView, commitText);
                if (keyView != null)
                    return keyView;
            }

        }

        return null;
    }

    public TutorialKeyboardViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scale = 1.0F;
        location = new int[2];
        otherLocation = new int[2];
        // Created on the main looper so posted messages run on the UI thread whichever thread
        // builds the view.
        handler = new UiHandler(this, Looper.getMainLooper());
        this.context = context;
    }

    public TutorialKeyboardViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = 1.0F;
        location = new int[2];
        otherLocation = new int[2];
        handler = new UiHandler(this, Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        container = (ViewGroup) findViewById(R.id.keyboard_container);
        inputField = (EditText) findViewById(R.id.input_field);
        primaryKeyboardHolder = (KeyboardViewHolder) findViewById(R.id.keyboard_view_holder);
        secondaryKeyboardHolder = (KeyboardViewHolder) findViewById(R.id.header_holder);
        findViewById(R.id.exit_button);
        hintView = findViewById(R.id.tap_anywhere_to_continue);
        hintView.setVisibility(View.GONE);
        hintView.setOnClickListener(new NextClickListener(this));
        // INVISIBLE rather than GONE keeps the container's space in the layout while it is hidden.
        container.setVisibility(View.INVISIBLE);
        // The stored period, 300 by default, is scaled by 0.7 and truncated: 300 gives 210, and
        // 500 gives 350, which the next line caps at 300.
        shortDelay = (int) (0.7F * (float) PreferenceStore.getInstance(context).getInt(R.integer.replay_fast_switch_period, 300));
        shortDelay = Math.min(shortDelay, 300);
    }
}
