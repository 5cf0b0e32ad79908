/*
 * On Send, reads the checked radio button from the fragment's dialog. It then starts the feedback
 * activity with that button's view ID as the CATEGORY_ID extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;

import com.google.android.apps.inputmethod.japanese.preference.JapaneseUserFeedbackActivity;

final class FeedbackSendListener implements DialogInterface.OnClickListener {
  public final FeedbackDialogFragment fragment;

  FeedbackSendListener(FeedbackDialogFragment feedbackDialogFragment) {
    fragment = feedbackDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    FeedbackDialogFragment dialogFragment = fragment;
    RadioGroup radioGroup = (RadioGroup) RadioGroup.class.cast(
        dialogFragment.getDialog().findViewById(R.id.feedback_category_radiogroup));
    // If the layout has no such group, the click is only logged and no activity starts.
    if (radioGroup == null) {
      Logger.log("radioGroup is not found.");
    } else {
      // getCheckedRadioButtonId returns -1 when nothing is checked, and that -1 is sent as is.
      int id = radioGroup.getCheckedRadioButtonId();
      Intent intent = new Intent();
      // The target activity is named by class within the package of the fragment's activity.
      intent.setClassName(dialogFragment.getActivity(),
          JapaneseUserFeedbackActivity.class.getCanonicalName());
      intent.putExtra("CATEGORY_ID", id);
      dialogFragment.startActivity(intent);
    }
  }
}
