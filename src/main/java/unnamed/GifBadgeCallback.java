package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.FeatureKeyBadger;
import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;
import com.google.android.inputmethod.japanese.R;

/** The GIF keyboard's search key is badged until the user has shared a GIF. */
public final class GifBadgeCallback implements FeatureKeyBadger.BadgeCondition {
  public final GifKeyboard keyboard;

  public GifBadgeCallback(GifKeyboard keyboard) {
    this.keyboard = keyboard;
  }

  @Override
  public int[] getListenerKeys() {
    return new int[] {R.string.pref_key_recent_gifs_shared};
  }

  @Override
  public boolean shouldShowBadge() {
    return keyboard.recentGifsStore == null || keyboard.recentGifsStore.items.isEmpty();
  }
}
