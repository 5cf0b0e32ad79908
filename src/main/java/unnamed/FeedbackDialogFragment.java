/*
 * Builds the feedback category dialog: a titled AlertDialog holding the category selector layout.
 * Its Send button is handled by FeedbackSendListener and its Cancel button by
 * FeedbackCancelListener, both given this fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

public final class FeedbackDialogFragment extends DialogFragment {
  @Override
  public final Dialog onCreateDialog(Bundle bundle) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
    builder.setTitle(getString(R.string.title_googlejapanese_feedback_category_selector));
    // setView with a layout ID exists from API 21; older versions inflate the layout here with no
    // parent.
    if (Build.VERSION.SDK_INT >= 21) {
      builder.setView(R.layout.feedback_category_selector);
    } else {
      builder.setView(layoutInflater.inflate(R.layout.feedback_category_selector, null));
    }
    builder.setPositiveButton(R.string.send, new FeedbackSendListener(this));
    builder.setNegativeButton(android.R.string.cancel, new FeedbackCancelListener(this));
    return builder.create();
  }
}
