/*
 * Cancels the fragment's dialog when the button is clicked, so the dialog's cancel handling runs
 * rather than a plain dismiss.
 */
package unnamed;

import android.content.DialogInterface;

final class FeedbackCancelListener implements DialogInterface.OnClickListener {
  public final FeedbackDialogFragment fragment;

  FeedbackCancelListener(FeedbackDialogFragment feedbackDialogFragment) {
    fragment = feedbackDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    fragment.getDialog().cancel();
  }
}
