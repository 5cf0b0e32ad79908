/*
 * Click handler that finishes the paged activity; used by its back button and by each page's close
 * button.
 */
package unnamed;

import android.view.View;

final class PagerFinishClickListener implements View.OnClickListener {
  public final FramesFirstRunActivity activity;

  PagerFinishClickListener(FramesFirstRunActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
