package unnamed;

import com.google.android.apps.inputmethod.libs.mozc.session.SessionExecutor;
import com.google.common.base.Optional;

/** Runs a {@code Runnable} when the session worker reaches it. */
public final class RunnableCallback implements SessionExecutor.EvaluationCallback {
  public final Runnable runnable;

  public RunnableCallback(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onCompleted(Optional<Envelope> envelope, Optional<KeyData> keyData) {
    runnable.run();
  }
}
