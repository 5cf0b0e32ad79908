/*
 * Resets the activity's dictionary model when the dialog is canceled, for example by a back press.
 * A cancel therefore ends in the same reset the accept and confirm buttons perform.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class DictionaryToolCancelListener implements DialogInterface.OnCancelListener {
  /** A dialog cancel listener which is called when dialog is canceled. */
  public final UserDictionaryToolActivity activity;

  public DictionaryToolCancelListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    activity.model.reset();
  }
}
