package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The search keyboard's list of query suggestions: one row each, in the style given for it. A row
 * shown is reported, a tap on its text selects it, a tap on its fill button fills the query.
 */
public class SearchCandidateListHolderView extends LinearLayout {

  /** Hears what happens to the rows, by their position. */
  public interface CandidateHolderListener {
    void onShowCandidate(int position);

    void onSelectCandidate(int position);

    void onAutoFillText(int position);
  }

  public CandidateHolderListener listener;

  public SearchCandidateListHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /** Replaces the rows with the given texts, each with its style attribute and description. */
  public void setCandidates(List<? extends CharSequence> texts, List<Integer> styles,
      List<Integer> descriptionIds) {
    removeAllViews();
    for (int i = 0; i < texts.size(); i++) {
      final int position = i;
      LinearLayout row = new LinearLayout(getContext());
      TextView text = new TextView(getContext(), null, styles.get(i));
      text.setText(texts.get(i));
      text.setContentDescription(getContext().getString(descriptionIds.get(i)) + " " + texts.get(i));
      text.setOnClickListener(view -> {
        if (listener != null) {
          listener.onSelectCandidate(position);
        }
      });
      row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      TextView fill = new TextView(getContext());
      fill.setText("↖");
      fill.setOnClickListener(view -> {
        if (listener != null) {
          listener.onAutoFillText(position);
        }
      });
      row.addView(fill);
      addView(row);
      if (listener != null) {
        listener.onShowCandidate(position);
      }
    }
  }
}
