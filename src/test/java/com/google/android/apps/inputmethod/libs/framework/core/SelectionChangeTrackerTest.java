/*
 * Drives a selection tracker with the edits the IME expects and the reports the editor sends, and
 * records each listener call as a space-joined string of reason, selection, before, after and
 * whether the IME committed. The tests compare those strings and the tracker's selection and
 * composing getters.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.inputmethod.libs.framework.core.SelectionChangeTracker.Reason;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionChangeTrackerTest {

  private final List<String> reports = new ArrayList<>();
  private final SelectionChangeTracker tracker = new SelectionChangeTracker(
      (reason, selection, before, after, imeCommit) ->
          reports.add(reason + " " + selection + " " + before + " " + after + " " + imeCommit));

  @Test
  public void echoOfImeEditIsImeAndCursorMoveIsOther() {
    tracker.reset(0, 0, -1, -1);
    // The IME sets "abc" as composing text with the cursor after it.
    tracker.updateSelection(Reason.IME, 3, 0, 3, 3);
    tracker.onUpdateSelection(3, 3, 0, 3);
    // The user taps between "a" and "bc".
    tracker.onUpdateSelection(1, 1, 0, 3);

    // The echo of the IME edit is matched and reported as IME; the tap is not expected, so it is
    // OTHER, and with the cursor at 1 inside the composing range 0..3 it carries 1 and 2, the
    // composing characters on each side of the cursor.
    assertEquals(List.of("IME 0 3 0 false", "OTHER 0 1 2 false"), reports);
    assertEquals(1, tracker.getSelectionEnd());
    assertEquals(0, tracker.getComposingStart());
    assertEquals(3, tracker.getComposingEnd());
  }

  @Test
  public void editorReportSkippingAnEditStillMatches() {
    tracker.reset(0, 0, -1, -1);
    tracker.updateSelection(Reason.IME, 1, 0, 1, 1);
    // Two expected edits are queued before the editor reports anything.
    tracker.updateSelection(Reason.IME, 2, 0, 2, 2);
    // The editor reports only the last of the two edits.
    tracker.onUpdateSelection(2, 2, 0, 2);

    assertEquals(List.of("IME 0 2 0 false"), reports);
    // Matching the later edit also drops the earlier, skipped one, so no expected edits remain
    // queued.
    assertEquals(0, tracker.snapshots.size());
  }

  @Test
  public void commitReplacesComposingText() {
    tracker.reset(4, 4, -1, -1);
    tracker.updateSelection(Reason.IME, 7, 0, 3, 3);
    // The commit replaces the composing text with the two committed characters and leaves no
    // composing text; the editor's later report at 6 matches it, giving a single IME report with
    // the commit flag set.
    tracker.onTextCommitted("xy", 1);

    assertEquals(6, tracker.getSelectionEnd());
    assertEquals(0, tracker.getComposingLength());
    tracker.onUpdateSelection(6, 6, -1, -1);
    assertEquals(List.of("IME 0 0 0 true"), reports);
  }
}
