/*
 * Starts MiniBrowserActivity with a MAIN intent whose data is the URL, and inspects its WebView
 * through Robolectric's shadow. One test checks the first URL loaded and how the back key acts
 * when history exists. The other asks the WebViewClient about two links. A same-site page stays in
 * the browser. A mailto link is taken from the WebView, and it starts an ACTION_VIEW activity only
 * after the test registers an activity with a matching filter in the shadow package manager.
 */
package com.google.android.apps.inputmethod.libs.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The browser loads the intent's URL, keeps matching links inside and walks back its history. */
@RunWith(RobolectricTestRunner.class)
public class MiniBrowserActivityTest {

  /**
   * An explicit intent to the activity class with action MAIN and the parsed URL as its data.
   */
  private static MiniBrowserActivity open(String url) {
    return Robolectric.buildActivity(MiniBrowserActivity.class,
            new Intent(Intent.ACTION_MAIN, Uri.parse(url),
                RuntimeEnvironment.getApplication(), MiniBrowserActivity.class))
        .setup().get();
  }

  @Test
  public void loadsTheUrlAndBackWalksTheHistory() {
    MiniBrowserActivity activity = open("http://localhost/terms.html");
    WebView webView = activity.webView.get();
    ShadowWebView shadow = shadowOf(webView);
    assertEquals("http://localhost/terms.html", shadow.getLastLoadedUrl());

    // The shadow WebView keeps no history, so the test sets canGoBack itself.
    shadow.setCanGoBack(true);
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // With history present, back is consumed: onKeyDown returns true, goBack runs once, and the
    // activity stays open.
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertEquals(1, shadow.getGoBackInvocations());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void linksOutsideThePatternGoToAnotherApp() {
    MiniBrowserActivity activity = open("http://localhost/terms.html");
    WebView webView = activity.webView.get();
    WebViewClient client = shadowOf(webView).getWebViewClient();
    // false lets the WebView load the page itself, so no activity is started for it.
    assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/privacy.html"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // A link that the pattern refuses is dropped while no app views it, then handed to one.
    assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@localhost"));
    // true was returned, yet nothing started, because no activity handles mailto yet.
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Registers an activity with a VIEW filter for the mailto scheme, so that the next identical
    // link resolves to it.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
        new ComponentName("viewer.app", "viewer.app.View"));
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addDataScheme("mailto");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
        new ComponentName("viewer.app", "viewer.app.View"), filter);
    assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@localhost"));
    // The same link is now handed off as an ACTION_VIEW intent.
    assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
  }
}
