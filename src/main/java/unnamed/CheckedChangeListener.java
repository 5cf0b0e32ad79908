/*
 * Writes each change of a preference check box straight to the preference store got from the box's
 * context, under the box's own key, so the stored value follows the box without a separate save
 * step.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.apps.inputmethod.libs.framework.core.PreferenceCheckBox;

/** Stores the check box's state under its preference key. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final PreferenceCheckBox checkBox;

  public CheckedChangeListener(PreferenceCheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    PreferenceStore.getInstance(checkBox.getContext()).putBoolean(checkBox.prefKey, isChecked);
  }
}
