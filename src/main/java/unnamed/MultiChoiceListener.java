/*
 * Records each checkbox click in a multi-select list preference's dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.japanese.preference.widget.MozcMultiSelectListPreference;

/** MultiChoiceClickListener implementation for MozcMultiSelectListPreference. */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  public final MozcMultiSelectListPreference preference;

  public MultiChoiceListener(MozcMultiSelectListPreference multiSelectListPreference) {
    preference = multiSelectListPreference;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int index, boolean isChecked) {
    // The array is written directly on each click, and index must lie within selectedStates.
    preference.selectedStates[index] = isChecked;
  }
}
