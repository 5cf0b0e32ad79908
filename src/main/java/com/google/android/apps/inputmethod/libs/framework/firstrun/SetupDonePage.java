/*
 * Final setup page that offers buttons to try the feature and to finish. The constructor loads the
 * activity class named by the feature_activity_class attribute and logs a warning when none is
 * loaded. After inflation, the start button and the in-app menu tips button each get a click
 * listener that receives this page and the button.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.AttributeReader;
import unnamed.ContentObservers;
import unnamed.HostActivityWrapper;
import unnamed.KeyboardHost;
import unnamed.Logger;
import unnamed.SetupDoneFinishListener;
import unnamed.SetupDoneStartListener;

public class SetupDonePage extends LinearLayout {

    public final Class<?> featureActivityClass;

    public SetupDonePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        String featureActivityClassName = AttributeReader.getString(context, attrs, null, "feature_activity_class");
        if (!TextUtils.isEmpty(featureActivityClassName))
            featureActivityClass = ContentObservers.loadClass(context.getClassLoader(), featureActivityClassName);
        else
            featureActivityClass = null;
        // Null both when the attribute is empty and when loading the named class yields nothing.
        if (featureActivityClass == null) {
            Object[] objects = new Object[1];
            objects[0] = featureActivityClassName;
            Logger.warning();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View startExperiencingButton = findViewById(R.id.start_experiencing_button);
        KeyboardHost realKeyboardHost;
        if (startExperiencingButton != null) {
            // Returning here also skips wiring the tips button and the keyboard host check below.
            if (featureActivityClass == null) {
                Logger.error("Missing feature_activity_class");
                return;
            }
            startExperiencingButton.setOnClickListener(new SetupDoneStartListener(this, startExperiencingButton));
        }
        View findInAppMenuTipsButton = findViewById(R.id.find_in_app_menu_tips);
        if (findInAppMenuTipsButton != null)
            findInAppMenuTipsButton.setOnClickListener(new SetupDoneFinishListener(this, findInAppMenuTipsButton));
        realKeyboardHost = (KeyboardHost) findViewById(R.id.keyboard_host);
        if (realKeyboardHost != null) {
            new HostActivityWrapper(this);
            // A keyboard host in this layout is not supported.
            throw new NoSuchMethodError();
        }
    }
}
