package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;

/**
 * Sets up emoji support after user unlock: from the downloadable emoji font when the font
 * provider is installed, else from the emoji font bundled in the assets.
 */
public final class EmojiCompatManager {
  public static final String FONTS_PROVIDER_AUTHORITY = "com.google.android.gms.fonts";
  public static final String BUNDLED_FONT_ASSET = "NotoColorEmojiCompat.ttf";

  public static final EmojiCompatManager instance = new EmojiCompatManager();
  /** Set once a config has been handed to emoji support. */
  public static volatile boolean initialized;

  public volatile long initStartTime;

  public final EmojiInitCallback initCallback = new EmojiInitCallback() {
    @Override
    public void onInitialized() {
      Logger.info("EmojiCompatManager", "Emoji font loaded in %d ms",
          SystemClock.elapsedRealtime() - initStartTime);
    }

    @Override
    public void onFailed(Throwable throwable) {
      Logger.warn("EmojiCompatManager", "Emoji font not loaded", throwable);
    }
  };

  private EmojiCompatManager() {}

  public static boolean useDownloadableFont() {
    Context context = GlobalContext.context;
    return context != null
        && context.getPackageManager().resolveContentProvider(FONTS_PROVIDER_AUTHORITY, 0) != null;
  }

  /** Loads the bundled emoji font from the assets. */
  public static void loadMetadata(EmojiCompatConfig.LoadCallback callback) {
    try {
      callback.onLoaded(Typeface.createFromAsset(GlobalContext.context.getAssets(), BUNDLED_FONT_ASSET));
    } catch (RuntimeException e) {
      callback.onFailed(e);
    }
  }
}
