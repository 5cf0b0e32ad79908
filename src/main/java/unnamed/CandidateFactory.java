package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.List;

/**
 * Turns candidates into soft keys: each key shows its candidate's text and, pressed, sends
 * COMMIT_TEXT_TO_APP (-10071) with that text.
 */
public final class CandidateFactory {
  public final Context context;

  public CandidateFactory(Context context) {
    this.context = context;
  }

  /** One key per candidate, in order; layoutId is the layout of the views that show them. */
  public SoftKeyDef[] buildKeyBehaviors(List<Candidate> candidates, int layoutId) {
    SoftKeyDef[] keys = new SoftKeyDef[candidates.size()];
    SoftKeyDef.Builder keyBuilder = new SoftKeyDef.Builder();
    ActionDef.Builder actionBuilder = new ActionDef.Builder();
    for (int i = 0; i < keys.length; i++) {
      String text = String.valueOf(candidates.get(i).text);
      actionBuilder.action = Action.PRESS;
      actionBuilder.keyData = new KeyData[] {new KeyData(-10071, KeyData.Type.COMMIT, text)};
      actionBuilder.texts = new String[] {text};
      keyBuilder.reset().keyIndex = i;
      keys[i] = keyBuilder.setText(0, text).addAction(actionBuilder.build(), true).build();
    }
    return keys;
  }
}
