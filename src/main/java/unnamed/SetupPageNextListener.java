/*
 * Marks the page as waiting to advance, then lets the subclass react; the actual advance happens
 * later in updateButtons.
 */
package unnamed;

import android.view.View;

final class SetupPageNextListener implements View.OnClickListener {
  public final SetupPageView page;

  SetupPageNextListener(SetupPageView page) {
    this.page = page;
  }

  @Override
  public final void onClick(View view) {
    page.pendingAdvance = true;
    page.onNextClicked();
  }
}
