/*
 * Setup step about usage metrics whose subtitle is an HTML string resource with the header icon
 * description filled in, parsed with Html.fromHtml so its markup shows as styled text. canProceed
 * returns false in every case.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import unnamed.SetupPageView;

public class UserMetricsStepPage extends SetupPageView {

    public UserMetricsStepPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final CharSequence getSubtitle() {
        return Html.fromHtml(getResources().getString(R.string.setup_user_metrics_page_subtitle, getResources().getString(R.string.header_icon_desc)));
    }

    @Override
    protected final void onNextClicked() {
    }

    @Override
    protected final boolean canProceed() {
        return false;
    }
}
