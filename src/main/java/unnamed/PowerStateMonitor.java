/*
 * Keeps the native side informed of whether the device is charging. register adds one receiver for
 * power connect and disconnect broadcasts and reports the current state once. unregister removes
 * the receiver and reports charging as true.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.google.android.inputmethod.japanese.session.MozcJNI;

/**
 * Monitors whether the device is charging and passes the state to the native side.
 */
public final class PowerStateMonitor {
  public BroadcastReceiver powerReceiver;

  public final void register(Context context) {
    // A second register while a receiver exists does nothing, so the receiver is not added twice.
    if (powerReceiver == null) {
      powerReceiver = new PowerConnectionReceiver();
      context.registerReceiver(powerReceiver,
              new IntentFilter(Intent.ACTION_POWER_CONNECTED));
      context.registerReceiver(powerReceiver,
              new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));

      boolean isCharging;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
        isCharging = batteryManager.isCharging();
      } else {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns its last Intent; a
        // nonzero plugged extra means some power source is attached.
        Intent intent = context.registerReceiver(null, ifilter);
        isCharging =
                (intent != null && (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0));
      }
      MozcJNI.setPowerState(isCharging);
    }
  }

  public final void unregister(Context context) {
    if (powerReceiver != null) {
      context.unregisterReceiver(powerReceiver);
      powerReceiver = null;
    }

    // Runs even when nothing was registered, so the native side is left in the charging state
    // after every unregister.
    MozcJNI.setPowerState(true);
  }
}
