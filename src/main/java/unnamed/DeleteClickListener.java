/*
 * Handles the delete button on a theme's details page, taking the theme spec, context,
 * preferences, metrics, listener and page navigator from the shared peer.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeDetailsFragmentPeer;

import java.io.File;

/**
 * Removes a user theme: its file is deleted, and when it was the applied theme the default theme
 * takes its place.
 */
public final class DeleteClickListener implements View.OnClickListener {
  public final ThemeDetailsFragmentPeer peer;

  public DeleteClickListener(ThemeDetailsFragmentPeer peer) {
    this.peer = peer;
  }

  @Override
  public void onClick(View view) {
    KeyboardThemeSpec spec = peer.themeSpec;
    // The default theme is saved first when the deleted theme is the applied one, so the stored
    // setting stops naming the theme being removed.
    if (ThemeDetailsFragmentPeer.isActiveTheme(peer.context, spec)) {
      KeyboardThemeSpec.getDefault(peer.context).save(peer.preferences);
    }
    File file = ThemeDetailsFragmentPeer.getUserThemeFile(peer.context, spec);
    peer.metrics.logMetrics(MetricsType.THEME_DELETED);
    // The listener hears of the removal even when there is no file or the delete fails;
    // onThemeFileDeleted follows only after a successful delete.
    if (peer.listener != null) {
      peer.listener.onThemeRemoved(spec);
    }
    if (file != null && file.delete() && peer.listener != null) {
      peer.listener.onThemeFileDeleted(file.getName());
    }
    // The dialog closes last, whatever the delete's outcome.
    peer.pageNavigator.dismissDialog();
  }
}
