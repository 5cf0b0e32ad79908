package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;

/**
 * The shift state of a bundle's keyboard: held shift keys, caps lock, and the one-shot shift that
 * ends after the next key. State bits: 1 shift, 2 caps lock, 32 shift chorded with a held shift
 * key, 64 shift set by the user.
 */
public final class ShiftStateTracker {

  /** Shift keys this soon after a lock change are ignored. */
  public static final long LOCK_DEBOUNCE_MS = 300L;
  private static final long SHIFT_STATES = 99L;

  public IKeyboard keyboard;
  public boolean shiftSupported;
  public boolean capsLockSupported;
  public int shiftKeyDownCount;
  public boolean inBatch;
  public int lastKeyCode;
  public boolean chordedShiftApplied;
  public long stateAtBatchStart;
  public long lockTime = -1L;

  /** Returns the keyboard's shift bits. */
  public long getShiftState() {
    return keyboard == null ? 0L : keyboard.getStates() & SHIFT_STATES;
  }

  /** Shift can be turned on or off unless caps lock holds it. */
  public boolean isShiftToggleable() {
    return (getShiftState() & 2L) == 0L;
  }

  /** Sets the automatic shift of a new editor position, unless caps lock holds the shift. */
  public void setInitialShift(boolean shift) {
    if (keyboard != null && shiftSupported && isShiftToggleable()) {
      keyboard.changeState(1L, shift);
    }
  }

  /**
   * At the end of a key batch, a one-shot shift is released; the automatic shift of the new cursor
   * position is applied instead. Caps lock stays.
   */
  public void applyShiftState(long shiftState, boolean shifted) {
    if (keyboard == null || (shiftState & 2L) != 0L) {
      return;
    }
    keyboard.changeState(97L, false);
    if (shifted) {
      keyboard.changeState(1L, true);
    }
  }
}
