package unnamed;

import android.graphics.Typeface;

import java.util.Set;

/**
 * Configuration of emoji support: where the emoji font comes from, and who is told once it is
 * loaded.
 */
public class EmojiCompatConfig {
  /** Loads the emoji font and reports to the callback. */
  public interface Loader {
    void load(LoadCallback callback);
  }

  /** Receives the loaded emoji font, or the failure. */
  public interface LoadCallback {
    void onLoaded(Typeface typeface);

    void onFailed(Throwable throwable);
  }

  public final Loader loader;
  /** Whether every emoji is drawn with the loaded font, not only the ones the system lacks. */
  public boolean replaceAll;
  /** Told of the outcome; may be null. */
  public Set<EmojiInitCallback> initCallbacks;
  /** Whether emoji with a text and an emoji style are drawn in emoji style. */
  public boolean useEmojiAsDefaultStyle;

  public EmojiCompatConfig(Loader loader, byte unused) {
    this.loader = loader;
  }
}
