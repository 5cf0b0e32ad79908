/*
 * A pager whose swiping can be switched off through swipeEnabled, which starts true in both
 * constructors. When it is false, the touch and intercept handlers return false without calling
 * the base class, so the pager neither pages nor takes gestures from its children.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import unnamed.BaseViewPager;

public class SlidePageCancelableViewPager extends BaseViewPager {

    public boolean swipeEnabled;

    public SlidePageCancelableViewPager(Context context) {
        super(context);
        swipeEnabled = true;
    }

    public SlidePageCancelableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: with swiping off, the base handler never sees the event, so no drag state
        // builds up.
        return swipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        super.sendAccessibilityEvent(eventType);
        // With paging disabled, an accessibility focus change is also reported as a window state change.
        if (!swipeEnabled && eventType == 0x8000)
            sendAccessibilityEventUnchecked(AccessibilityEvent.obtain(32));
    }
}
