/*
 * Exercises the search keyboard's candidate list controller inside Robolectric. A holder view
 * carrying the candidate_holder id sits inside a plain FrameLayout that serves as the keyboard
 * view. The controller gets a query supplier returning "Ca" and a listener that records the
 * candidates it shows and selects, and then it receives two candidates. The test reads the rows
 * the controller built under the holder. The listener is attached before anything is appended, so
 * every onShowCandidate call lands in the shown list.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView;
import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search keyboard's query suggestions: the typed prefix highlighted, a tap selects. */
@RunWith(RobolectricTestRunner.class)
public class SearchCandidateListControllerTest {

  /**
   * Only the text is set; every other builder field keeps its default.
   */
  private static Candidate candidate(String text) {
    Candidate.Builder builder = new Candidate.Builder();
    builder.text = text;
    return builder.build();
  }

  @Test
  public void suggestionsShowWithTypedPrefixHighlightedAndTapSelects() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout keyboardView = new FrameLayout(activity);
    SearchCandidateListHolderView holder = new SearchCandidateListHolderView(activity, null);
    // The assertions below expect the controller's rows as children of this holder.
    holder.setId(R.id.candidate_holder);
    keyboardView.addView(holder);

    // The typed query is "Ca", and the second argument is null.
    SearchCandidateListController controller = new SearchCandidateListController(() -> "Ca", null);
    List<Candidate> shown = new ArrayList<>();
    List<Candidate> selected = new ArrayList<>();
    controller.eventListener = new SearchCandidateListController.CandidateEventListener() {
      @Override
      public void onShowCandidate(Candidate candidate) {
        shown.add(candidate);
      }

      @Override
      public void onSelectCandidate(Candidate candidate) {
        selected.add(candidate);
      }

      @Override
      public void onAutoFillText(Candidate candidate) {}
    };
    controller.initialize(activity, null, null);
    controller.onKeyboardViewCreated(keyboardView, null);
    controller.appendTextCandidates(List.of(candidate("cat"), candidate("dog")), null, false);

    // Two candidates appended give two onShowCandidate calls.
    assertEquals(2, shown.size());
    // Each row is a ViewGroup whose first child is the TextView that shows the candidate's text.
    TextView first = (TextView) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
    Spanned text = (Spanned) first.getText();
    ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
    assertEquals(1, spans.length);
    // The query "Ca" against "cat" gives one ForegroundColorSpan ending at 2, so the prefix is
    // matched without regard to case.
    assertEquals(2, text.getSpanEnd(spans[0]));
    TextView second = (TextView) ((ViewGroup) holder.getChildAt(1)).getChildAt(0);
    // "dog" does not start with "ca", so none of its three characters is colored.
    assertEquals(0, ((Spanned) second.getText()).getSpans(0, 3, ForegroundColorSpan.class).length);

    // A click on the second row's label reports "dog" through onSelectCandidate.
    second.performClick();
    assertEquals("dog", selected.get(0).text.toString());
  }
}
