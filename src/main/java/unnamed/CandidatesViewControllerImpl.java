package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.SoftKeyViewForTV;
import com.google.android.inputmethod.japanese.R;

import java.util.List;

/**
 * The candidates row of the TV keyboard: the IME's candidates as keys in the body view's
 * candidates group, which the D-pad reaches above the letters. A candidate key sends -10002 with
 * its candidate; the keyboard hands that event here, and the listener is told of the selection.
 */
public final class CandidatesViewControllerImpl {

  /** Whether the candidate keys take the D-pad's focus. */
  private final boolean focusable;
  private final SoftKeyDef.Builder keyBuilder = new SoftKeyDef.Builder();
  private Context context;
  private CandidatesViewControllerListener listener;
  private ViewGroup row;

  public CandidatesViewControllerImpl(boolean focusable) {
    this.focusable = focusable;
  }

  public void setListener(CandidatesViewControllerListener listener) {
    this.listener = listener;
  }

  public void initialize(Context context, KeyboardDef keyboardDef, ImeDef imeDef) {
    this.context = context;
  }

  public void onKeyboardViewCreated(SoftKeyboardView keyboardView, KeyboardViewDef viewDef) {
    if (viewDef.type == KeyboardViewDef.Type.BODY) {
      row = (ViewGroup) keyboardView.findViewById(R.id.body_candidates);
    }
  }

  public void onKeyboardViewDiscarded(KeyboardViewDef viewDef) {
    if (viewDef.type == KeyboardViewDef.Type.BODY) {
      row = null;
    }
  }

  /** The IME's candidates changed: the row is emptied, and the new ones are appended to it. */
  public void showCandidates(boolean show) {
    if (row != null) {
      row.removeAllViews();
    }
  }

  /** Appends the candidates to the row as keys; the highlighted one is shown selected. */
  public void setCandidates(List<Candidate> candidates, Candidate highlighted,
      boolean spellingSuggestions) {
    if (row == null || candidates == null) {
      return;
    }
    for (Candidate candidate : candidates) {
      ActionDef.Builder press = new ActionDef.Builder();
      press.keyData = new com.google.android.apps.inputmethod.libs.framework.core.KeyData[] {
          new com.google.android.apps.inputmethod.libs.framework.core.KeyData(-10002, null, candidate)};
      keyBuilder.reset().setText(0, candidate.text).addAction(press.build(), false);
      SoftKeyViewForTV key = new SoftKeyViewForTV(context, null);
      key.setFocusable(focusable);
      key.setSoftKeyDef(keyBuilder.build());
      key.setPadding(24, 12, 24, 12);
      key.setSelected(candidate.equals(highlighted));
      row.addView(key, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
  }

  /** A candidate key's event selects its candidate; other events are not this row's. */
  public boolean consumeEvent(ImeKeyEvent keyEvent) {
    KeyData keyData = keyEvent.getKeyData();
    if (keyData == null || keyData.code != -10002 || !(keyData.data instanceof Candidate)
        || listener == null) {
      return false;
    }
    listener.selectCandidate((Candidate) keyData.data, true);
    return true;
  }
}
