/*
 * A LinearLayout for a tutorial page, built from XML with or without a default style. After
 * inflation it runs the base finish step and looks up its tutorial keyboard holder.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TutorialPageView extends LinearLayout {

    public TutorialPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TutorialPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.tutorial_keyboard_view_holder);
    }
}
