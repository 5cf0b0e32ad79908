/*
 * Handles a click on a theme's edit control: it logs THEME_EDITED, then, if the peer has a
 * listener, passes it the theme's title and the name of its user theme file.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeDetailsFragmentPeer;

import java.io.File;

/** Hands the theme to the listener for editing. */
public final class EditClickListener implements View.OnClickListener {
  public final ThemeDetailsFragmentPeer peer;

  public EditClickListener(ThemeDetailsFragmentPeer peer) {
    this.peer = peer;
  }

  @Override
  public void onClick(View view) {
    File file = ThemeDetailsFragmentPeer.getUserThemeFile(peer.context, peer.themeSpec);
    peer.metrics.logMetrics(MetricsType.THEME_EDITED);
    if (peer.listener != null) {
      // A missing user theme file is passed as an empty name.
      peer.listener.onThemeEdited(peer.title, file == null ? "" : file.getName());
    }
  }
}
