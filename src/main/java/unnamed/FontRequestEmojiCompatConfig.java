/*
 * Loads the emoji typeface by checking that the requested font provider is installed, fetching its
 * fonts through FontsContract and building a typeface, which goes to the load callback. The config
 * and its loader point at each other, so a failed attempt can read the retry policy set later
 * through setRetryPolicy. A failure either ends in onFailed or, when the policy returns a
 * non-negative delay, schedules another attempt with the retry count raised by one.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.FontRequest;
import android.provider.FontsContract;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji support whose font is fetched from a font provider app through the platform's
 * FontsContract. Fails when the provider is not installed.
 */
public final class FontRequestEmojiCompatConfig extends EmojiCompatConfig {
  public ExponentialBackoffRetryPolicy retryPolicy;

  public FontRequestEmojiCompatConfig(Context context, DownloadableFontRequest request) {
    this(new FontLoader(context.getApplicationContext(), request));
  }

  private FontRequestEmojiCompatConfig(FontLoader loader) {
    super(loader, (byte) 0);
    // Must be set before any load, since retryOrFail reads the retry policy through this
    // reference.
    loader.config = this;
  }

  /** Sets the retry policy and returns this config. */
  public final EmojiCompatConfig setRetryPolicy(ExponentialBackoffRetryPolicy retryPolicy) {
    this.retryPolicy = retryPolicy;
    return this;
  }

  static final class FontLoader implements EmojiCompatConfig.Loader {
    public final Context context;
    public final DownloadableFontRequest request;
    public FontRequestEmojiCompatConfig config;

    FontLoader(Context context, DownloadableFontRequest request) {
      this.context = context;
      this.request = request;
    }

    @Override
    public void load(EmojiCompatConfig.LoadCallback callback) {
      load(callback, 0);
    }

    void load(EmojiCompatConfig.LoadCallback callback, int retry) {
      // The authority has to resolve to a provider from the requested package; otherwise loading
      // fails at once, with no retry.
      ProviderInfo provider = context.getPackageManager().resolveContentProvider(request.providerAuthority, 0);
      if (provider == null || !request.providerPackage.equals(provider.packageName)) {
        callback.onFailed(new IllegalStateException("No font provider " + request.providerAuthority));
        return;
      }
      try {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null,
            new FontRequest(request.providerAuthority, request.providerPackage, request.query,
                certificates(context.getResources(), request.certificatesArrayResId)));
        // A non-OK status and a null typeface both fall through to the retry-or-fail step below.
        if (result.getStatusCode() == FontsContract.FontFamilyResult.STATUS_OK) {
          Typeface typeface = FontsContract.buildTypeface(context, null, result.getFonts());
          if (typeface != null) {
            callback.onLoaded(typeface);
            return;
          }
        }
        retryOrFail(callback, retry, new IllegalStateException("Font fetch status " + result.getStatusCode()));
      } catch (Exception e) {
        retryOrFail(callback, retry, e);
      }
    }

    private void retryOrFail(EmojiCompatConfig.LoadCallback callback, int retry, Throwable cause) {
      // With no policy the delay is -1, so the load fails. If retryDelay(0) returned 1000, a
      // second attempt would be posted one second later with retry 1.
      long delay = config.retryPolicy == null ? -1L : config.retryPolicy.retryDelay(retry);
      if (delay < 0) {
        callback.onFailed(cause);
      } else {
        // Only the wait runs on the main looper; each new attempt starts on its own thread, so the
        // fetch stays off the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> new Thread(() -> load(callback, retry + 1)).start(), delay);
      }
    }

    /** Each item of the array resource is a string array of Base64 certificates. */
    static List<List<byte[]>> certificates(Resources resources, int arrayResId) {
      List<List<byte[]>> certificates = new ArrayList<>();
      TypedArray sets = resources.obtainTypedArray(arrayResId);
      for (int i = 0; i < sets.length(); i++) {
        List<byte[]> set = new ArrayList<>();
        for (String encoded : resources.getStringArray(sets.getResourceId(i, 0))) {
          set.add(Base64.decode(encoded, Base64.DEFAULT));
        }
        certificates.add(set);
      }
      // Recycled only after the loop, because each pass reads a resource id from the typed array.
      sets.recycle();
      return certificates;
    }
  }
}
