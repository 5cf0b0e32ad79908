/*
 * Keeps a ListView row's checked state in step with a compound button. Each change of the button
 * sets the item at the fixed position to the same value.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.ListView;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final ListView listView;
  public final int position;

  public ItemCheckedListener(ListView view, int itemPosition) {
    listView = view;
    position = itemPosition;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    listView.setItemChecked(position, checked);
  }
}
