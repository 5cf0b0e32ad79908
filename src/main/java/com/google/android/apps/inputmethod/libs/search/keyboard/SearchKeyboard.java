package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;

import unnamed.KeyboardReadyCallback;
import unnamed.SearchInitiateCallback;
import unnamed.SuggestionFetchController;

/**
 * The keyboard a search is typed on. Its view of layout {@link #getKeyboardLayoutId()} holds the
 * query box and, under it, the query suggestions for what is typed (the prefix highlighted); a
 * suggestion tapped, or the query submitted, starts the search (INITIATE_SEARCH) and the box is
 * emptied.
 */
public abstract class SearchKeyboard extends EditableKeyboard
    implements SearchCandidateListController.EditTextProvider,
    SearchCandidateListController.CandidateEventListener {
  public View contentView;
  /** Fetches the suggestions for the query typed; set by the tab that shows the keyboard. */
  public SuggestionFetchController suggestionFetcher;
  public final SearchCandidateListController candidateController =
      new SearchCandidateListController(this, null);

  /** The layout of the view that holds the query box and the suggestions. */
  protected abstract int getKeyboardLayoutId();

  /** The state of an emptied search box, which a submitted query leaves. */
  public static CharSequence emptyState() {
    return "";
  }

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    super.initialize(context, delegate, keyboardDef, imeDef, type);
    candidateController.initialize(context, keyboardDef, imeDef);
    candidateController.eventListener = this;
  }

  @Override
  protected void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewDef) {
    super.onKeyboardViewCreated(view, viewDef);
    if (viewDef.layoutId == getKeyboardLayoutId()) {
      contentView = view;
      candidateController.onKeyboardViewCreated(view, viewDef);
    }
  }

  /** The candidates are the query suggestions, listed under the box. */
  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate composeAutoCompletion,
      boolean hasMorePages) {
    candidateController.appendTextCandidates(candidates, composeAutoCompletion, hasMorePages);
  }

  @Override
  public String getText() {
    return getQuery();
  }

  /** Suggestions are fetched for the query typed; an empty box lists what the tab offers. */
  @Override
  protected void onQueryChanged(CharSequence query) {
    super.onQueryChanged(query);
    if (suggestionFetcher != null) {
      suggestionFetcher.cancel();
      if (query.length() > 0) {
        suggestionFetcher.fetch(query.toString());
      } else {
        showOfferedQueries();
      }
    }
  }

  /** The suggestions still being fetched are dropped once the keyboard is left. */
  @Override
  public void onDeactivate() {
    if (suggestionFetcher != null) {
      suggestionFetcher.cancel();
    }
    super.onDeactivate();
  }

  /** The empty box lists what the tab offers (its recent queries, then its suggestions). */
  public void showOfferedQueries() {
    appendTextCandidates(suggestionFetcher.holder.extension.getOfferedQueries(), null, false);
  }

  @Override
  protected void commitQuery(String query) {
    new SearchInitiateCallback(this, query).onSearchAction();
    new KeyboardReadyCallback(this).onSearchAction();
  }

  @Override
  public void onShowCandidate(Candidate candidate) {}

  @Override
  public void onSelectCandidate(Candidate candidate) {
    submitQuery(candidate.text.toString());
  }

  @Override
  public void onAutoFillText(Candidate candidate) {
    searchBox.update(candidate.text);
  }
}
