package com.google.android.apps.inputmethod.libs.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Pattern;

import unnamed.Optional;
import unnamed.Optionals;
import unnamed.Preconditions;

/**
 * An Activity whose main content is a WebView.
 *
 * <p>
 * Uses the URL passed to this Activity via {@link Intent#getData()} to configure its WebView.
 * <p>
 * Does not consider that the network can be unavailable when loading the URL.
 * <p>
 * When back is pressed and the WebView can handle backward navigation it is acted upon, and when
 * it's not it's passed down to the base implementation of the
 * {@link android.app.Activity#onKeyDown(int, android.view.KeyEvent)}.
 *
 */
public class MiniBrowserActivity extends Activity {
  /**
   * Empty until onCreate builds the WebView, so onPause and onKeyDown check isPresent before using
   * it.
   */
  public Optional<WebView> webView = (Optional<WebView>) (Optional) Optionals.INSTANCE;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView newWebView = new WebView(this);
    webView = Optional.of(newWebView);
    // The client is set before loadUrl, so navigation from the first page already goes through the
    // pattern check.
    newWebView.setWebViewClient(new PatternWebViewClient(
        getResources().getString(2131822266),
        getPackageManager(), this));
    // The launching Intent must carry a data URI; without one this throws during onCreate.
    newWebView.loadUrl(getIntent().getData().toString());
    setContentView(newWebView);
  }

  /**
   * Clears the WebView's cache.
   */
  @Override
  protected void onPause() {
    if (webView.isPresent()) {
      webView.get().clearCache(true);
    }
    super.onPause();
  }

  /**
   * Goes to previous page on back.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Preconditions.checkNotNull(event);
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.isPresent() && webView.get().canGoBack()) {
      webView.get().goBack();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  /**
   * A web client that keeps URLs matching a regex pattern given as input in this WebView. When a
   * URL does not match, we start a new Activity to view it, if one can handle it.
   *
   * Does nothing on any exception.
   */
  static final class PatternWebViewClient
      extends WebViewClient {
    public final String pattern;
    public final PackageManager packageManager;
    public final Context context;

    PatternWebViewClient(String pattern, PackageManager packageManager, Context context) {
      Preconditions.checkNotNull(pattern);
      Preconditions.checkNotNull(packageManager);
      Preconditions.checkNotNull(packageManager);
      this.pattern = pattern;
      this.packageManager = packageManager;
      this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Defaults to true, so a URL that does not match and any exception both keep the WebView
      // from loading it. Only a match returns false and loads the URL here.
      boolean shouldOverrideUrlLoading = true;
      try {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(url);
        // Pattern.matches needs the whole URL to match the pattern, not just a substring.
        if (!Pattern.matches(pattern, url)) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          // When no Activity resolves the Intent, the URL is dropped without starting anything.
          if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
          }
        } else {
          shouldOverrideUrlLoading = false;
        }
      } catch (Throwable t) {
        // Do nothing.
      }
      return shouldOverrideUrlLoading;
    }
  }
}
