package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class DictionaryToolDismissListener implements DialogInterface.OnCancelListener {
  /** A dialog cancel listener which is called when dialog is canceled. */
  public final UserDictionaryToolActivity activity;

  /**
   * Constructs the instance for the specific activity.
   *
   * @param userDictionaryToolActivity an activity which uses this dialog cancel listener.
   */
  public DictionaryToolDismissListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    // Canceling drops the model state, the same as the button listeners.
    activity.model.reset();
  }
}
