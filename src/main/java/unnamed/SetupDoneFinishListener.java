/*
 * Click handler on the setup done page that finishes the hosting activity; the page's context must
 * be a FirstRunActivity.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.firstrun.SetupDonePage;

public final class SetupDoneFinishListener implements View.OnClickListener {
  public final SetupDonePage page;
  public final View view;

  @Override
  public final void onClick(View view) {
    ((FirstRunActivity) page.getContext()).finish();
  }

  public SetupDoneFinishListener(SetupDonePage page, View view) {
    this.page = page;
    this.view = view;
  }
}
