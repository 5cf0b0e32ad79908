package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.apps.inputmethod.libs.mozc.session.SessionExecutor;

/** Session executor callbacks. */
public final class SessionCallbacks {
  /** Does nothing when the engine reloads and records no durations. */
  public static final SessionExecutor.Callback NO_OP = new SessionExecutor.Callback() {
    @Override
    public void onPostReloadEngine(Context context) {}

    @Override
    public void recordDuration(TimerType timerType, long durationMillis) {}
  };

  private SessionCallbacks() {}
}
