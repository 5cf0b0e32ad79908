/*
 * On each broadcast it logs whether the update is marked urgent, posts a configuration-received
 * event, and records in the "phenotype_prefs" shared preferences that a configuration is
 * available. Only an urgent broadcast also sets the global feature flags.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventBus;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.PhenotypeEventType;

public class PhenotypeExperimentUpdateAvailableBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The urgent extra reads as false when it is absent.
        boolean urgent = intent.getBooleanExtra("com.google.android.gms.phenotype.URGENT", false);
        Logger.log("PhenotypeUpdate", "onReceive() urgent = %b", Boolean.valueOf(urgent));
        EventBus.INSTANCE.post(PhenotypeEventType.PHENOTYPE_CONFIGURATION_BROADCAST_RECEIVED);
        // Mode 0 is Context.MODE_PRIVATE, and apply() writes in the background, so onReceive
        // returns without waiting for disk.
        context.getSharedPreferences("phenotype_prefs", 0).edit().putBoolean("configuration_available", true).apply();
        if (urgent) {
            FeatureFlags.INSTANCE.set(true);
        }
    }
}
