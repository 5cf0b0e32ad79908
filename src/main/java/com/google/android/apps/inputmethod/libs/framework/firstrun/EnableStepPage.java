/*
 * Setup step that asks the user to enable this input method in system settings. Next registers an
 * observer on the enabled-input-methods secure setting and opens the input method settings screen.
 * When the setting changes and the method is now enabled, the observer unregisters itself and
 * brings the host activity back. canProceed checks the same state directly.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;

import unnamed.ContentObservers;
import unnamed.InputMethodHelper;
import unnamed.SetupPageView;

public class EnableStepPage extends SetupPageView {

    public InputMethodHelper inputMethodHelper;

    private SettingObserver settingObserver;

    public EnableStepPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodHelper = new InputMethodHelper(context);
    }

    @Override
    protected final CharSequence getSubtitle() {
        return Html.fromHtml(getResources().getString(R.string.setup_enable_page_subtitle, getResources().getString(R.string.header_icon_desc)));
    }

    @Override
    protected final void onNextClicked() {
        // The null check keeps repeated Next clicks from registering more than one observer.
        if (settingObserver == null) {
            // A no-argument Handler binds to the calling thread's looper, so onChange is delivered
            // on that thread.
            settingObserver = new SettingObserver(new Handler());
            ContentObservers.registerContentObserver(getContext(), Settings.Secure.getUriFor("enabled_input_methods"), false, settingObserver);
        }
        inputMethodHelper.context.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
    }

    @Override
    protected final boolean canProceed() {
        // State is refreshed first so the check does not rely on stale values.
        InputMethodHelper.refreshState();
        return inputMethodHelper.isInputMethodEnabled();
    }

    final class SettingObserver extends ContentObserver {

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            InputMethodHelper.refreshState();
            if (inputMethodHelper.isInputMethodEnabled()) {
                Context context = getContext();
                ContentObservers.unregisterContentObserver(context, this);
                // Cleared only if this is still the registered observer, so a later Next can
                // register a fresh one.
                if (settingObserver == this) {
                    settingObserver = null;
                }
                if (context instanceof Activity) {
                    // Relaunches the activity by its own class, which is only done when the page's
                    // context is an Activity.
                    Intent intent = new Intent(context, context.getClass());
                    intent.setFlags(0x4000000);
                    context.startActivity(intent);
                }
            }
        }

        public SettingObserver(Handler handler) {
            super(handler);
        }
    }
}
