/*
 * A checkbox whose checked state mirrors a boolean in the shared PreferenceStore. The key comes
 * from the pref_key XML attribute, and the default attribute is used when nothing is stored. After
 * inflation it attaches a CheckedChangeListener and loads the stored value, and it reloads
 * whenever its window regains focus.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import unnamed.AttributeReader;
import unnamed.CheckedChangeListener;
import unnamed.PreferenceStore;

public class PreferenceCheckBox extends CheckBox {

    /**
     * Null when built through the one-argument constructor, since only the XML constructors read
     * attributes.
     */
    public String prefKey;
    public boolean defaultValue;

    private final void readAttributes(Context context, AttributeSet attrs) {
        prefKey = AttributeReader.getString(context, attrs, null, "pref_key");
        defaultValue = AttributeReader.getBoolean(context, attrs, null, "default", false);
    }

    public PreferenceCheckBox(Context context) {
        super(context);
    }

    public PreferenceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PreferenceCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Installed before the first refresh, so the setChecked in refreshChecked also reaches the
        // listener whenever the stored value differs from the current state.
        setOnCheckedChangeListener(new CheckedChangeListener(this));
        refreshChecked();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Re-reading on focus gain picks up values changed while another window was in front.
        if (hasWindowFocus) {
            refreshChecked();
        }
    }

    private final void refreshChecked() {
        setChecked(PreferenceStore.getInstance(getContext()).getBoolean(prefKey, defaultValue));
    }
}
