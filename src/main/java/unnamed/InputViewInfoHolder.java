package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the app knows about the input view now shown: the editor, the view, the language, and the
 * use counts of the candidates picked. Also speaks announcements when accessibility is on.
 */
public final class InputViewInfoHolder {

  private static InputViewInfoHolder instance;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  public EditorInfo editorInfo;
  public View inputView;
  public Locale locale;
  public boolean accessibilityEnabled;
  /** Use counts by candidate id. */
  public final Map<Integer, Integer> candidateUseCounts = new HashMap<>();

  private InputViewInfoHolder(Context context) {
    this.context = context;
    AccessibilityManager manager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    accessibilityEnabled = manager != null && manager.isEnabled();
  }

  public static synchronized InputViewInfoHolder getInstance(Context context) {
    if (instance == null) {
      instance = new InputViewInfoHolder(context.getApplicationContext());
    }
    return instance;
  }

  /** Forgets the editor and the view. */
  public void reset() {
    editorInfo = null;
    inputView = null;
  }

  /** Adds the count to the candidate's uses; a negative decay takes uses away. */
  public void recordCandidate(int candidateId, int count, int decay) {
    int uses = candidateUseCounts.containsKey(candidateId) ? candidateUseCounts.get(candidateId) : 0;
    candidateUseCounts.put(candidateId, Math.max(0, uses + count - decay));
  }

  /** Speaks the string resource once when accessibility is on. */
  public void announce(int resId) {
    announce(context.getString(resId), 1, 0);
  }

  /** Speaks the text when accessibility is on, the given number of times, delayMillis apart. */
  public void announce(String text, int times, int delayMillis) {
    AccessibilityManager manager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (manager == null || !manager.isEnabled()) {
      return;
    }
    for (int i = 0; i < times; i++) {
      handler.postDelayed(() -> {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
      }, (long) delayMillis * i);
    }
  }
}
