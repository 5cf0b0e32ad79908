/*
 * Click handler, bound to the first-run back button, that finishes the activity whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
  public final FirstRunActivity activity;

  ActivityFinishClickListener(FirstRunActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
