package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins an {@link Ime} to the input bundle that runs it: the IME's listener calls become the
 * bundle's {@link IImeDelegate} calls, and the bundle's events and candidates are converted both
 * ways (a bundle candidate keeps the IME's own candidate as its extra).
 */
public final class ImeDelegateListener implements ImeListener {

  private static HandlerThread backgroundThread;

  private final IImeDelegate delegate;

  public ImeDelegateListener(IImeDelegate delegate) {
    this.delegate = delegate;
  }

  /** Converts the bundle's event into the IME's. */
  public static ImeKeyEvent toKeyEvent2(Event event) {
    ImeKeyEvent keyEvent = ImeKeyEvent.obtain();
    if (event.keyData != null) {
      keyEvent.keyData = new KeyData[event.keyData.length];
      for (int i = 0; i < event.keyData.length; i++) {
        com.google.android.apps.inputmethod.libs.framework.core.KeyData data = event.keyData[i];
        keyEvent.keyData[i] = new KeyData(data.code,
            data.type == null ? null : KeyData.SubtypeKind.valueOf(data.type.name()), data.data);
      }
    }
    keyEvent.weights = event.scores;
    keyEvent.action = event.action == null ? EventAction.PRESS : EventAction.valueOf(event.action.name());
    keyEvent.metaState = event.metaKeyMask;
    keyEvent.eventTime = event.time;
    keyEvent.repeatCount = event.repeatCount;
    keyEvent.deviceId = event.deviceId;
    keyEvent.source = event.sourceIndicator;
    keyEvent.softKeyDef = event.softKeyDef;
    // A hardware key's event holds the key event it came from: 6, a keyboard device's source.
    keyEvent.sourceType = event.sourceIndicator instanceof android.view.KeyEvent ? 6 : 0;
    return keyEvent;
  }

  /** Converts the IME's event into the bundle's; only its first key data is carried. */
  public static Event toEvent(ImeKeyEvent keyEvent) {
    KeyData data = keyEvent.getKeyData();
    Event event = Event.obtain(new com.google.android.apps.inputmethod.libs.framework.core.KeyData(
        data == null ? 0 : data.code,
        data == null || data.kind == null ? null
            : com.google.android.apps.inputmethod.libs.framework.core.KeyData.Type.valueOf(data.kind.name()),
        data == null ? null : data.data));
    event.action = keyEvent.action == null ? Action.PRESS : Action.valueOf(keyEvent.action.name());
    event.metaKeyMask = keyEvent.metaState;
    event.repeatCount = keyEvent.repeatCount;
    event.deviceId = keyEvent.deviceId;
    return event;
  }

  public static com.google.android.apps.inputmethod.libs.framework.core.Candidate toBundleCandidate(
      Candidate candidate) {
    if (candidate == null) {
      return null;
    }
    com.google.android.apps.inputmethod.libs.framework.core.Candidate.Builder builder =
        new com.google.android.apps.inputmethod.libs.framework.core.Candidate.Builder().reset();
    builder.text = candidate.text;
    builder.secondaryText = candidate.subtext;
    builder.extra = candidate;
    return builder.build();
  }

  private static List<com.google.android.apps.inputmethod.libs.framework.core.Candidate> toBundleCandidates(
      List<Candidate> candidates) {
    List<com.google.android.apps.inputmethod.libs.framework.core.Candidate> result = new ArrayList<>();
    if (candidates != null) {
      for (Candidate candidate : candidates) {
        result.add(toBundleCandidate(candidate));
      }
    }
    return result;
  }

  @Override
  public void commitText(CharSequence text, int newCursorPosition) {
    delegate.commitText(text, true, newCursorPosition);
  }

  @Override
  public void setComposingText(CharSequence text, int newCursorPosition) {
    delegate.setComposingText(text, newCursorPosition);
  }

  @Override
  public CharSequence getTextBeforeCursor(int length, int flags) {
    return delegate.getTextBeforeCursor(length, flags);
  }

  @Override
  public CharSequence getTextAfterCursor(int length, int flags) {
    return delegate.getTextAfterCursor(length, flags);
  }

  @Override
  public void finishComposingText() {
    delegate.finishComposingText();
  }

  @Override
  public void setComposingRegion(int start, int end) {
    delegate.setComposingRegion(start, end);
  }

  @Override
  public void setTextRange(int from, int to) {
    delegate.offsetSelection(from, to);
  }

  @Override
  public void deleteSurroundingText(int beforeLength, int afterLength) {
    delegate.replaceText(beforeLength, afterLength, "", false);
  }

  @Override
  public void beginBatchEdit() {
    delegate.beginBatchEdit();
  }

  @Override
  public void endBatchEdit() {
    delegate.endBatchEdit();
  }

  /**
   * The keyboard is told whether candidates are available: with none it empties what it shows, with
   * some it asks for a page of them, which arrives with appendCandidates.
   */
  @Override
  public void onCandidatesAvailable(boolean available) {
    delegate.textCandidatesUpdated(available);
  }

  @Override
  public void appendCandidates(List<Candidate> candidates, Candidate selectedCandidate,
      boolean hasMore) {
    delegate.appendTextCandidates(toBundleCandidates(candidates),
        toBundleCandidate(selectedCandidate), hasMore);
  }

  @Override
  public void setTextCandidates(List<Candidate> candidates) {
    delegate.appendTextCandidates(toBundleCandidates(candidates), null, false);
  }

  @Override
  public void clearCandidates() {
    delegate.appendTextCandidates(
        Collections.<com.google.android.apps.inputmethod.libs.framework.core.Candidate>emptyList(),
        null, false);
  }

  @Override
  public void sendKeyEvent(ImeKeyEvent keyEvent) {
    delegate.sendEvent(toEvent(keyEvent));
  }

  @Override
  public void setFlag(long flags, boolean set) {
    delegate.changeKeyboardState(flags, set);
  }

  /** The bundle reads the keyboard state on each event, so there is nothing to push. */
  @Override
  public void updateState() {}

  @Override
  public synchronized Looper getBackgroundLooper() {
    if (backgroundThread == null) {
      backgroundThread = new HandlerThread("ImeBackground");
      backgroundThread.start();
    }
    return backgroundThread.getLooper();
  }
}
