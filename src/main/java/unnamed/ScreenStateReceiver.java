package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks whether the screen is on, from the SCREEN_ON and SCREEN_OFF broadcasts that the
 * application registers {@link #receiver} for.
 */
public final class ScreenStateReceiver {
  public final Context context;
  public volatile boolean screenOn = true;

  public final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        screenOn = true;
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        screenOn = false;
      }
    }
  };

  public ScreenStateReceiver(Context context) {
    this.context = context;
  }
}
