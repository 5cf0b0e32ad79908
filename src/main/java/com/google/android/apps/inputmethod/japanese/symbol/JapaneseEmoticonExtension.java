/*
 * Registers the emoticon tab as a search extension: it hands the base class its tab title string
 * and a new emoticon selector helper. On activation it first runs the base activation, then sends
 * a soft key event carrying the emoticon keyboard type's name, and records the emoticon tab as the
 * last active one when preferences exist.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;
import com.google.android.apps.inputmethod.libs.search.ICorpusSelectorHelper;
import com.google.android.apps.inputmethod.libs.search.IEmoticonExtension;

import unnamed.EmoticonSelectorHelper;

/**
 * Japanese Emoticon Extension
 */
public class JapaneseEmoticonExtension
        extends AbstractSearchExtension implements IEmoticonExtension {

    @Override
    protected final int getTitleResId() {
        return R.string.ja_dataset_id_tab_title;
    }

    @Override
    protected final ICorpusSelectorHelper createSelectorHelper() {
        return new EmoticonSelectorHelper();
    }

    @Override
    public final void onActivate(ExtensionManager.ActivationSource activationSource) {
        super.onActivate(activationSource);
        // Sent only after super.onActivate returns; the key code -10030 is passed as is, with the
        // emoticon keyboard type's name as the key data.
        dispatcher.dispatchSoftKeyEvent(
                Event.obtain(new KeyData(-10030, null,
                        KeyboardType.EMOTICON.name)));

        // With no preferences the event is still sent, but the last tab is not saved.
        if (null != preferences) {
            // Stores the IEmoticonExtension interface name, not this class's name, under the last
            // active tab key.
            preferences.putString(
                    "PREF_LAST_ACTIVE_TAB", IEmoticonExtension.class.getName());
        }
    }

}
