/*
 * Click handler, bound to the first-run cancel button, that finishes the activity, with the same
 * effect as the back handler.
 */
package unnamed;

import android.view.View;

final class FinishButtonListener implements View.OnClickListener {
  public final FirstRunActivity activity;

  FinishButtonListener(FirstRunActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
