package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Trace;

/** The checks of {@link Preconditions}, with the trace sections and notification extras. */
public class Preconditions2 extends Preconditions {
  protected Preconditions2() {}

  /** Opens a trace section; each one is closed by {@link #endTrace} on the same thread. */
  public static void beginTrace(String sectionName) {
    Trace.beginSection(sectionName);
  }

  public static void endTrace() {
    Trace.endSection();
  }

  public static Bundle extrasOf(Notification notification) {
    return notification.extras;
  }
}
