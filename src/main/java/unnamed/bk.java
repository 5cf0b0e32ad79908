package unnamed;

import android.graphics.Typeface;

/**
 * Emoji support for the process: set up once from a config, it loads the emoji font and tells
 * the config's callbacks the outcome.
 */
public final class bk {
  public static final int LOADING = 0;
  public static final int LOADED = 1;
  public static final int FAILED = 2;

  public static volatile bk instance;

  public final bn config;
  public volatile int state = LOADING;
  public volatile Typeface typeface;

  private bk(bn config) {
    this.config = config;
  }

  /** Sets up emoji support with the config unless it is set up already; returns it. */
  public static bk a(bn config) {
    bk compat;
    synchronized (bk.class) {
      if (instance != null) {
        return instance;
      }
      instance = compat = new bk(config);
    }
    config.loader.load(new bn.LoadCallback() {
      @Override
      public void onLoaded(Typeface loaded) {
        compat.typeface = loaded;
        compat.state = LOADED;
        if (config.c != null) {
          for (bo callback : config.c) {
            callback.onInitialized();
          }
        }
      }

      @Override
      public void onFailed(Throwable throwable) {
        compat.state = FAILED;
        if (config.c != null) {
          for (bo callback : config.c) {
            callback.onFailed(throwable);
          }
        }
      }
    });
    return compat;
  }
}
