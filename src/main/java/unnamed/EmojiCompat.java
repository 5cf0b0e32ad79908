package unnamed;

import android.graphics.Typeface;

/**
 * Emoji support for the process: set up once from a config, it loads the emoji font and tells
 * the config's callbacks the outcome.
 */
public final class EmojiCompat {
  public static final int LOADING = 0;
  public static final int LOADED = 1;
  public static final int FAILED = 2;

  public static volatile EmojiCompat instance;

  public final EmojiCompatConfig config;
  public volatile int state = LOADING;
  public volatile Typeface typeface;

  private EmojiCompat(EmojiCompatConfig config) {
    this.config = config;
  }

  /** Sets up emoji support with the config unless it is set up already; returns it. */
  public static EmojiCompat init(EmojiCompatConfig config) {
    EmojiCompat compat;
    synchronized (EmojiCompat.class) {
      if (instance != null) {
        return instance;
      }
      instance = compat = new EmojiCompat(config);
    }
    config.loader.load(new EmojiCompatConfig.LoadCallback() {
      @Override
      public void onLoaded(Typeface loaded) {
        compat.typeface = loaded;
        compat.state = LOADED;
        if (config.initCallbacks != null) {
          for (EmojiInitCallback callback : config.initCallbacks) {
            callback.onInitialized();
          }
        }
      }

      @Override
      public void onFailed(Throwable throwable) {
        compat.state = FAILED;
        if (config.initCallbacks != null) {
          for (EmojiInitCallback callback : config.initCallbacks) {
            callback.onFailed(throwable);
          }
        }
      }
    });
    return compat;
  }
}
