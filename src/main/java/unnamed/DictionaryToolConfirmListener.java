/*
 * Resets the activity's dictionary model on click, ignoring which button was pressed. Its code is
 * the same as the accept listener's.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class DictionaryToolConfirmListener implements DialogInterface.OnClickListener {
  /** Activity whose dictionary tool is reset when the button is clicked. */
  public final UserDictionaryToolActivity activity;

  public DictionaryToolConfirmListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    activity.model.reset();
  }
}
