/*
 * Shows search candidates in a SearchCandidateListHolderView and turns the holder's position-based
 * callbacks into Candidate callbacks on a CandidateEventListener. appendTextCandidates copies the
 * candidates and highlights the prefix that matches the EditTextProvider text. It also picks a
 * style and an accessibility label for each candidate from its view type, then hands all three
 * lists to the holder view. initialize must run before appendTextCandidates, which uses
 * highlightSpan, and onKeyboardViewCreated must find the holder view first. The lifecycle
 * callbacks do nothing.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.ICandidatesViewController;
import com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BackgroundManager;
import unnamed.DialogUtils;

/**
 * CandidateController implementation used in searchKeyboard
 */
public final class SearchCandidateListController
    implements
    ICandidatesViewController,
    com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView.CandidateHolderListener {

  public static interface CandidateEventListener {
    /**
     * Called when a candidate is shown
     */
    void onShowCandidate(Candidate candidate);

    /**
     * Called when a candidate is selected.
     */
    void onSelectCandidate(Candidate candidate);

    /**
     * Called when a candidate is auto filled.
     */
    void onAutoFillText(Candidate candidate);
  }

  public static interface EditTextProvider {
    String getText();
  }

  /**
   * Starts empty, so position callbacks that arrive before the first append are ignored by the
   * size checks.
   */
  public List<Candidate> candidates = Collections.emptyList();
  public SearchCandidateListHolderView holderView;
  /**
   * One span instance, created in initialize, is set on every highlighted candidate text.
   */
  public ForegroundColorSpan highlightSpan;

  public SearchCandidateListController(EditTextProvider textProvider,
      BackgroundManager candidateFormatter) {
    this.textProvider = textProvider;
    this.candidateFormatter = candidateFormatter;
  }

  /**
   * Supplies the typed text whose prefix is highlighted in the candidates.
   */
  public final EditTextProvider textProvider;
  public final BackgroundManager candidateFormatter;
  public SearchCandidateListController.CandidateEventListener eventListener;

  @Override
  public void setDelegate(Delegate delegate) {
    // Not used.
  }

  @Override
  public void initialize(Context context, KeyboardDef keyboard, ImeDef ime) {
    highlightSpan = new ForegroundColorSpan(context.getResources()
        .getColor(R.color.candidate_highlight));
  }

  @Override
  public void onKeyboardViewCreated(View keyboardView, KeyboardViewDef view) {
    holderView = (SearchCandidateListHolderView) keyboardView.findViewById(R.id.candidate_holder);
  }

  @Override
  public void onKeyboardViewDiscarded(KeyboardViewDef view) {
    // do nothing
  }

  @Override
  public void onActivate() {
    // do nothing
  }

  @Override
  public void onDeactivate() {
    // do nothing
  }

  @Override
  public void onKeyboardStateChanged(long enabledStatesToAdd, long enabledStatesToRemove) {
    // do nothing
  }

  @Override
  public boolean shouldShowKeyboardView(KeyboardViewDef.Type view) {
    // Every keyboard view is shown.
    return true;
  }

  @Override
  public boolean consumeEvent(Event event) {
    // Reports every event as consumed.
    return true;
  }

  @Override
  public void textCandidatesUpdated(boolean isFinal) {
    // do nothing
  }

  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate addon, boolean safeMode) {
    // Copied so that later position lookups use the list as it was when shown.
    this.candidates = new ArrayList<>(candidates);
    // Registers this controller as the holder's listener on every update.
    holderView.listener = this;

    if (candidates.size() == 1) {
      Candidate selectCandidate = candidates.get(0);
    }
    List<Spannable> texts = new ArrayList<>();
    List<Integer> styles = new ArrayList<>();
    List<Integer> textDescriptionIds = new ArrayList<>();
    // The pattern and each candidate are lower-cased with the default locale before comparing. For
    // text "ca" and candidate "Cats", "cats" starts with "ca", so characters 0 to 2 ("Ca") are
    // highlighted. An empty pattern matches every candidate with an empty span.
    String pattern = textProvider.getText().toLowerCase();
    for (Candidate c : candidates) {
      String candidate = c.text.toString();
      SpannableString spanText = new SpannableString(candidate);
      // Highlights candidate text based on pattern.
      if (candidate.toLowerCase().startsWith(pattern)) {
        spanText.setSpan(highlightSpan, 0, pattern.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      texts.add(spanText);
      // View type 1 switches to the card title style, view type 3 to the note style, and anything
      // else keeps the default.
      int style = R.attr.searchCandidateStyle;
      // The candidate's view type may select another style.
      if (null != c.extra) {
        switch (DialogUtils.getViewType(c.extra)) {
          case 1:
            style = R.attr.searchCardTitleStyle;
            break;
          case 3:
            style = R.attr.searchNoteCandidateStyle;
            break;
          default:
            break;
        }
      }
      styles.add(style);

      // Labels follow the same view-type mapping as the styles: 1 for card, 3 for note, otherwise
      // category.
      int labelStringRes = R.string.candidate_view_category_label;
      // The candidate's view type may select another label.
      if (null != c.extra) {
        switch (DialogUtils.getViewType(c.extra)) {
          case 1:
            labelStringRes = R.string.candidate_view_card_label;
            break;
          case 3:
            labelStringRes = R.string.candidate_view_note_label;
            break;
          default:
            break;
        }
      }
      textDescriptionIds.add(labelStringRes);
    }

    // Update to the holderView.
    holderView.setCandidates(texts, styles, textDescriptionIds);
  }

  @Override
  public void onShowCandidate(int position) {
    if (null == eventListener) {
      return;
    }
    // Positions at or past the end of the current list are ignored.
    if (position < candidates.size()) {
      eventListener.onShowCandidate(candidates.get(position));
    }
  }

  @Override
  public void onSelectCandidate(int position) {
    if (null == eventListener) {
      return;
    }
    if (position < candidates.size()) {
      eventListener.onSelectCandidate(candidates.get(position));
    }
  }

  @Override
  public void onAutoFillText(int position) {
    if (null == eventListener) {
      return;
    }
    if (position < candidates.size()) {
      eventListener.onAutoFillText(candidates.get(position));
    }
  }
}
