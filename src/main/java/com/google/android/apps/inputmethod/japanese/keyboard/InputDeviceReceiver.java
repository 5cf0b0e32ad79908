package com.google.android.apps.inputmethod.japanese.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <code>BroadcastReceiver</code> for input device broadcasts. It takes no action on them.
 */
public class InputDeviceReceiver extends BroadcastReceiver {

    public InputDeviceReceiver() {
    }

    /**
     * Left empty, so every received broadcast is dropped without any action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
