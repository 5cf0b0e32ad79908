/*
 * Setup step that asks the user to pick this input method as the current one. Next opens the
 * system input method picker, and canProceed refreshes the shared helper state before checking
 * whether this method is selected.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import unnamed.InputMethodHelper;
import unnamed.SetupPageView;

public class SelectInputMethodStepPage extends SetupPageView {

    public InputMethodHelper inputMethodHelper;

    public SelectInputMethodStepPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodHelper = new InputMethodHelper(context);
    }

    @Override
    protected final CharSequence getSubtitle() {
        return Html.fromHtml(getResources().getString(R.string.setup_select_input_method_page_subtitle, getResources().getString(R.string.header_icon_desc)));
    }

    @Override
    protected final void onNextClicked() {
        inputMethodHelper.inputMethodManager.showInputMethodPicker();
    }

    @Override
    protected final boolean canProceed() {
        // Refreshing first keeps the check from relying on state read before the picker closed.
        InputMethodHelper.refreshState();
        return inputMethodHelper.isInputMethodSelected();
    }
}
