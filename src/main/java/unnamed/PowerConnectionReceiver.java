package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.inputmethod.japanese.session.MozcJNI;

/** Tells the engine whether the device is charging, as power is connected or disconnected. */
public final class PowerConnectionReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
      MozcJNI.setPowerState(true);
    } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
      MozcJNI.setPowerState(false);
    }
  }
}
