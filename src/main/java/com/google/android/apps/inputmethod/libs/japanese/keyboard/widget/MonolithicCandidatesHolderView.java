package com.google.android.apps.inputmethod.libs.japanese.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.inputmethod.japanese.R;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidatesHolder;
import unnamed.CandidatesHolderListener;
import unnamed.ImeDelegateListener;

/**
 * The candidates of the Japanese keyboard in rows of candidate keys, as many rows as its height
 * holds. A tap on one sends it as the key -10002 through the keyboard; when the area grows (the
 * candidates expanded), the candidates that fill the new rows are asked for.
 */
public class MonolithicCandidatesHolderView extends GridLayout implements CandidatesHolder {

  private static final int CANDIDATES_PER_ROW = 4;

  /** The area beside the candidates, when the keyboard's layout has one. */
  public Optional<View> sideArea = Optional.absent();
  private final List<Candidate> candidates = new ArrayList<>();
  private final int rowHeight;
  private CandidatesHolderListener listener;
  private int selectedIndex = -1;
  private boolean selectionEnabled;

  public MonolithicCandidatesHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setColumnCount(CANDIDATES_PER_ROW);
    rowHeight = getResources().getDimensionPixelSize(R.dimen.japanese_candidate_row_single_height);
  }

  /** The holder lays out every keyboard's candidates alike. */
  @Override
  public void setKeyboardConfig(KeyboardDef keyboardDef) {}

  /** The holder lays out every IME's candidates alike. */
  @Override
  public void setImeConfig(ImeDef imeDef) {}

  @Override
  public void setListener(CandidatesHolderListener listener) {
    this.listener = listener;
  }

  @Override
  public int getRequestSize() {
    return Math.max(1, getHeight() / rowHeight) * CANDIDATES_PER_ROW;
  }

  @Override
  public void clear() {
    candidates.clear();
    selectedIndex = -1;
    removeAllViews();
    if (listener != null) {
      listener.updateCandidatesState(false);
    }
  }

  @Override
  public void addCandidates(List<Candidate> newCandidates) {
    for (Candidate candidate : newCandidates) {
      candidates.add(candidate);
      SoftKeyDef.Builder key = new SoftKeyDef.Builder().reset();
      key.setText(0, candidate.text);
      ActionDef.Builder press = new ActionDef.Builder();
      press.action = Action.PRESS;
      press.keyData = new KeyData[] {
          new KeyData(-10002, null, ImeDelegateListener.toBundleCandidate(candidate))};
      key.addAction(press.build(), true);
      SoftKeyView item = new SoftKeyView(getContext());
      item.setSoftKeyDef(key.build());
      LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
      params.width = 0;
      params.height = rowHeight;
      addView(item, params);
    }
    showSelection();
  }

  @Override
  public boolean selectCandidate(Candidate candidate) {
    int index = candidates.indexOf(candidate);
    if (index == -1) {
      return false;
    }
    selectedIndex = index;
    showSelection();
    return true;
  }

  @Override
  public void setSelectionEnabled(boolean enabled) {
    selectionEnabled = enabled;
    showSelection();
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override
  public int getCandidateCount() {
    return candidates.size();
  }

  private void showSelection() {
    for (int i = 0; i < getChildCount(); i++) {
      boolean selected = selectionEnabled && i == selectedIndex;
      getChildAt(i).setSelected(selected);
      getChildAt(i).setBackgroundResource(
          selected ? R.color.candidate_highlight : R.drawable.key_background);
    }
  }

  /**
   * Grown (expanded) by more rows than its candidates fill, it asks for the candidates that fill
   * them; when it is first shown, it holds those it asked for.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    final int missing = getRequestSize() - candidates.size();
    if (oldh > 0 && h > oldh && missing > 0 && !candidates.isEmpty() && listener != null) {
      post(() -> listener.onRequestCandidates(missing));
    }
  }
}
