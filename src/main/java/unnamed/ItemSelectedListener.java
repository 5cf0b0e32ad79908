/*
 * Passes each selection to the activity's model, updating the model before the dictionary view is
 * redrawn. Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
  public final UserDictionaryToolActivity activity;

  public ItemSelectedListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
      long id) {
    activity.model.selectItem(position);
    activity.updateDictionaryView();
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterView) {}
}
