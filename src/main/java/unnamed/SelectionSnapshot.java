package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SelectionChangeTracker;

/** The selection and composing region at one moment, pooled. */
public final class SelectionSnapshot {

  public static final Pool<SelectionSnapshot> POOL = new SimplePool<>(10);

  public SelectionChangeTracker.Reason reason;
  public int selectionStart;
  public int selectionEnd;
  public int selectionLength;
  public int previousStart;
  public int previousEnd;
  public int composingLength;
  public int composingOffset;

  /** Clears this snapshot and puts it back in the pool. */
  public void recycle() {
    reason = null;
    selectionStart = 0;
    selectionEnd = 0;
    selectionLength = 0;
    previousStart = 0;
    previousEnd = 0;
    composingLength = 0;
    composingOffset = 0;
    POOL.release(this);
  }
}
