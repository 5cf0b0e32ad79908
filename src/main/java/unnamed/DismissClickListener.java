/*
 * Closes the theme details dialog through the shared peer.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.listing.ThemeDetailsFragmentPeer;

/** Closes the theme details. */
public final class DismissClickListener implements View.OnClickListener {
  public final ThemeDetailsFragmentPeer peer;

  public DismissClickListener(ThemeDetailsFragmentPeer peer) {
    this.peer = peer;
  }

  @Override
  public void onClick(View view) {
    // A pending preview is cancelled before the listener is told of the dismissal and before the
    // dialog closes.
    peer.cancelPendingPreview();
    if (peer.listener != null) {
      peer.listener.onDismiss();
    }
    peer.pageNavigator.dismissDialog();
  }
}
