/*
 * Handles the export dialog's button. It reads the dictionary spinner from the dialog, turns its
 * position into an index and asks the activity's model for the entry at that index. The resulting
 * code goes to the toaster before the activity finishes the export and redraws.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class DictionaryExportConfirmListener implements DialogInterface.OnClickListener {
  /** A click listener which is called when button is clicked in export dialog. */
  public final UserDictionaryToolActivity activity;

  public DictionaryExportConfirmListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    Spinner spinner = (Spinner) Spinner.class
        .cast(((Dialog) Dialog.class.cast(dialogInterface))
        .findViewById(R.id.user_dictionary_list));
    // Position 0 becomes index -1 and position n becomes n-1. With DebugFlags.DEBUG set, the index
    // is -1 whatever is selected.
    int i;
    if (DebugFlags.DEBUG) {
      i = -1;
    } else {
      i = spinner.getSelectedItemPosition() - 1;
    }
    // The toaster shows nothing for code 1 and a mapped or fallback message otherwise.
    // onExportComplete runs before updateDictionaryView.
    activity.toaster.showMessageForCode(activity.model.getEntry(i));
    activity.onExportComplete();
    activity.updateDictionaryView();
  }
}
