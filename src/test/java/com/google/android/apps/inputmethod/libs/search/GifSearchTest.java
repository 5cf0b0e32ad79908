package com.google.android.apps.inputmethod.libs.search;

import static com.google.android.inputmethod.japanese.ImeOnField.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.ITimerProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.GifSearchKeyboard;
import com.google.android.apps.inputmethod.libs.search.widget.AnimatedImageHolderView;
import com.google.android.inputmethod.japanese.ImeOnField;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.GifSearchServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BackgroundManager;
import unnamed.EventBus;

/** The GIF tab's search in the input method service, against the local GIF server. */
@RunWith(RobolectricTestRunner.class)
public class GifSearchTest {
  private GifSearchServer server;
  private GoogleInputMethodService ime;

  @After
  public void tearDown() {
    server.close();
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  private void press(int code, Object data) throws InterruptedException {
    ime.dispatchEvent(Event.obtain(new KeyData(code, null, data)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * "Search GIFs" opens the search keyboard; the keys typed go into its query box, the suggestions
   * for it show under the box with the typed prefix highlighted, and Enter shows the query's GIFs.
   */
  @Test
  public void typedQuery_showsSuggestionsThenItsGifs() throws Exception {
    openGifTab();

    press(-300001, "gif_search");
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof GifSearchKeyboard);
    GifSearchKeyboard search = (GifSearchKeyboard) ime.getCurrentInputBundle().keyboard;
    press(36, "h");
    press(29, "a");
    assertEquals("ha", search.queryEditText.getText().toString());
    ViewGroup list = search.candidateController.holderView;
    waitFor(() -> list.getChildCount() == 2);
    Spanned first = (Spanned) ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText();
    assertEquals("haha", first.toString());
    assertEquals(2, first.getSpanEnd(first.getSpans(0, 4, ForegroundColorSpan.class)[0]));

    press(66, null);
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof GifKeyboard);
    GifKeyboard results = (GifKeyboard) ime.getCurrentInputBundle().keyboard;
    assertEquals("ha", results.getQuery());
    assertEquals(List.of("cat-dance", "laugh-haha", "dog-happy", "thank-you"), shownGifs());
  }

  /** The GIF tab left with ABC and opened again shows the first page again, not the next. */
  @Test
  public void tabOpenedAgain_showsTheFirstPage() throws Exception {
    openGifTab();
    List<String> first = shownGifs();
    press(-10060, "prime");
    press(-10058, IGifKeyboardExtension.class.getName());
    assertEquals(first, shownGifs());
  }

  /** The ids of the GIFs that the open GIF keyboard's grid shows, once it shows some. */
  private List<String> shownGifs() throws InterruptedException {
    List<String> ids = new ArrayList<>();
    waitFor(() -> {
      ids.clear();
      if (ime.getCurrentInputBundle().keyboard instanceof GifKeyboard) {
        for (GifImage gif : ((AnimatedImageHolderView.ImageAdapter) ((GifKeyboard)
            ime.getCurrentInputBundle().keyboard).gifGridView.a_6).images) {
          ids.add(gif.id);
        }
      }
      return !ids.isEmpty();
    });
    return ids;
  }

  /**
   * The input method on a field of a shown window (the GIF grid keeps its results while attached),
   * with the GIF tab open.
   */
  private void openGifTab() throws Exception {
    server = new GifSearchServer(new File("stubs/localserver/gifs"), 8182);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(activity);
    activity.setContentView(field);
    ime = ImeOnField.start(field);
    ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
        ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, new android.os.Binder()));
    ime.getWindow().show();
    press(-10058, IGifKeyboardExtension.class.getName());
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof GifKeyboard);
  }

  private static List<String> texts(ViewGroup list) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
    }
    return texts;
  }

  /**
   * The search box opened again after a search starts empty, shows the tab's hint and offers the
   * query searched first, then the tab's suggestions.
   */
  @Test
  public void searchBoxOpenedAgain_isEmptyAndOffersTheQuerySearched() throws Exception {
    openGifTab();
    press(-300001, "gif_search");
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof GifSearchKeyboard);
    GifSearchKeyboard search = (GifSearchKeyboard) ime.getCurrentInputBundle().keyboard;
    press(31, "c");
    press(66, null);
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof GifKeyboard);

    press(-300001, "gif_search");
    waitFor(() -> ime.getCurrentInputBundle().keyboard == search);
    assertEquals("", search.queryEditText.getText().toString());
    assertEquals("GIF", String.valueOf(search.queryEditText.getHint()));
    assertEquals(List.of("c", "happy", "thank you", "love"),
        texts(search.candidateController.holderView));
  }

  /** The time the GIF tab was shown goes to the metrics when it closes. */
  @Test
  public void closedTab_recordsItsShownTime() throws Exception {
    List<Long> recorded = new ArrayList<>();
    ITimerProcessor processor = new ITimerProcessor() {
      @Override
      public TimerType[] getSupportedDurationTypes() {
        return new TimerType[] {TimerType.GIF_EXTENSION_SHOWN_TIME};
      }

      @Override
      public void recordDuration(TimerType timerType, long duration) {
        recorded.add(duration);
      }

      @Override
      public void onAttached() {}

      @Override
      public void onDetached() {}
    };
    EventBus.instance.register(processor);
    try {
      openGifTab();
      ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
      press(-10060, null);
      assertEquals(1, recorded.size());
      assertTrue(recorded.get(0) >= 3000);
    } finally {
      EventBus.instance.unregister(processor.getClass());
    }
  }
}
