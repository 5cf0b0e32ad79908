/*
 * Resets the activity's dictionary model when the attached dialog button is clicked, whichever
 * button index is reported.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class DictionaryToolAcceptListener implements DialogInterface.OnClickListener {
  public final UserDictionaryToolActivity activity;

  public DictionaryToolAcceptListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    activity.model.reset();
  }
}
