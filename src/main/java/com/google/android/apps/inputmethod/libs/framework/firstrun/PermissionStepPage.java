/*
 * Setup step that lists the permission groups the app needs and requests them. The titles come
 * from the hosting FirstRunActivity's pageTitles resource and are shown one per line. Next asks
 * FeaturePermissions to check and request every feature, and the page can proceed once no
 * permission is denied.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;

import unnamed.AttributeReader;
import unnamed.FeaturePermissions;
import unnamed.FirstRunActivity;
import unnamed.Joiner;
import unnamed.SetupPageView;

public class PermissionStepPage extends SetupPageView {

    public final FeaturePermissions permissionHelper;

    public PermissionStepPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        permissionHelper = FeaturePermissions.getInstance(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        TextView permissionTitlesTextView = (TextView) findViewById(R.id.permission_titles);
        // The context must be a FirstRunActivity, otherwise the cast throws.
        CharSequence permissionTitles[] = AttributeReader.getTextArray(context, ((FirstRunActivity) context).pageTitles);
        // An empty list is treated as a setup error rather than shown as a blank page.
        if(permissionTitles.length == 0)
            throw new RuntimeException("The groups of permissions to be requested is empty");
        permissionTitlesTextView.setText(Joiner.on("\n").join(Arrays.asList(permissionTitles)));
    }

    @Override
    protected final CharSequence getSubtitle() {
        return Html.fromHtml(getResources().getString(R.string.setup_permission_page_subtitle, getResources().getString(R.string.header_icon_desc)));
    }

    @Override
    protected final void onNextClicked() {
        permissionHelper.checkAndRequestAllFeatures();
    }

    @Override
    protected final boolean canProceed() {
        return permissionHelper.getDeniedPermissions().length == 0;
    }
}
