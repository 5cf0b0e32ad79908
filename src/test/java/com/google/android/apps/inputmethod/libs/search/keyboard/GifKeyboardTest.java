/*
 * Builds the GIF keyboard from its XML definition and drives it against a local GIF search server
 * on port 8182, with its header and body views placed in an activity window. A fake keyboard
 * delegate supplies the view parents, inflates the keyboard's layouts into them and records the
 * soft key events that the keyboard dispatches. A fake metrics object records what is logged. Each
 * test opens the keyboard and waits for the grid's adapter to fill. It then checks categories,
 * paging, recent GIFs, sharing through the extension and the content provider, or the error cards.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import static com.google.android.inputmethod.japanese.ImeOnField.waitFor;
import static unnamed.Fakes.fake;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.apps.inputmethod.libs.search.GifKeyboardExtension;
import com.google.android.apps.inputmethod.libs.search.InputContentProvider;
import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.widget.AnimatedImageHolderView;
import com.google.android.inputmethod.japanese.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.GifSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowToast;

/**
 * The GIF tab: the GIF keyboard made from its XML, against the local GIF search
 * server. The keyboard delegate records what the keyboard sends; its views show in an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GifKeyboardTest {
  private Activity activity;
  /**
   * Every event the keyboard hands to dispatchSoftKeyEvent, in order; tests read the last one to
   * see what a tap sent.
   */
  private final List<Event> dispatched = new ArrayList<>();
  /**
   * First argument of each logMetrics call made on the fake metrics.
   */
  private final List<Object> loggedMetrics = new ArrayList<>();
  /**
   * A text field of the editor package; the sharing test changes its contentMimeTypes to switch
   * between an editor that takes GIFs and one that takes no images.
   */
  private EditorInfo editorInfo;
  private IKeyboardDelegate delegate;
  private GifSearchServer server;


  @Before
  public void setUp() throws Exception {
    // The search_url string points the code at this port.
    server = new GifSearchServer(new File("stubs/localserver/gifs"), 8182);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A vertical layout puts the header parent above the body parent, giving the keyboard's two
    // view types separate containers in one window.
    LinearLayout window = new LinearLayout(activity);
    window.setOrientation(LinearLayout.VERTICAL);
    FrameLayout headerParent = new FrameLayout(activity);
    FrameLayout bodyParent = new FrameLayout(activity);
    window.addView(headerParent);
    window.addView(bodyParent);
    activity.setContentView(window);
    editorInfo = new EditorInfo();
    editorInfo.inputType = InputType.TYPE_CLASS_TEXT;
    editorInfo.packageName = "com.example.editor";
    IMetrics metrics = fake(IMetrics.class, (name, args) -> {
      if (name.equals("logMetrics")) {
        loggedMetrics.add(args[0]);
      }
      return null;
    });
    // The delegate answers by method name, and unknown calls return null.
    delegate = fake(IKeyboardDelegate.class, (name, args) -> {
      switch (name) {
        case "getMetrics":
          return metrics;
        case "getKeyboardViewParent":
          // Only BODY and HEADER get a parent; any other view type gets null.
          return args[0] == KeyboardViewDef.Type.BODY ? bodyParent
              : args[0] == KeyboardViewDef.Type.HEADER ? headerParent : null;
        case "loadSoftKeyboardView":
          // Inflating with attachToRoot false returns the inflated view itself rather than the
          // parent, so it is added by hand and returned as the keyboard's view.
          View view = LayoutInflater.from(activity).inflate((Integer) args[1], (ViewGroup) args[2], false);
          ((ViewGroup) args[2]).addView(view);
          return view;
        case "dispatchSoftKeyEvent":
          dispatched.add((Event) args[0]);
          return null;
        default:
          return null;
      }
    });
  }

  @After
  public void tearDown() {
    server.close();
  }

  /** Makes the keyboard from its XML as the GIF extension does, and activates it. */
  private GifKeyboard openGifKeyboard() throws Exception {
    // The definition arrives in a callback, so a one-slot array carries it out of the lambda and
    // waitFor polls until it is set.
    KeyboardDef[] def = new KeyboardDef[1];
    KeyboardDefManager.getInstance(activity).requestKeyboardDef(loaded -> def[0] = loaded, 0, "",
        0, 0, KeyboardType.SEARCH_RESULT, R.xml.keyboard_gif);
    waitFor(() -> def[0] != null);
    // The class named by the definition is created by reflection; the cast fails if the XML names
    // any other class.
    GifKeyboard keyboard = (GifKeyboard) Class.forName(def[0].className).newInstance();
    keyboard.initialize(activity, delegate, def[0], null, KeyboardType.SEARCH_RESULT);
    // onActivate follows initialize, and the grid fills only afterwards, so callers wait for it.
    keyboard.onActivate(editorInfo);
    return keyboard;
  }

  private static List<String> shown(GifKeyboard keyboard) {
    List<String> ids = new ArrayList<>();
    // The ids are read from the grid adapter's image list rather than from the grid's child views.
    for (GifImage gif : ((AnimatedImageHolderView.ImageAdapter) keyboard.gifGridView.a_6).images) {
      ids.add(gif.id);
    }
    return ids;
  }

  /** The tab shows the category bar and, with no recent GIFs, the trending ones. */
  @Test
  public void open_showsCategoriesAndTrendingGifs() throws Exception {
    GifKeyboard keyboard = openGifKeyboard();
    // With no recent GIFs, the first load is the four trending GIFs; the child count shows that
    // they are laid out, not only loaded.
    waitFor(() -> keyboard.gifGridView.getChildCount() == 4);

    ViewGroup bar = keyboard.categoryView.container;
    // The bar has five entries, with Trending at index 1 selected.
    assertEquals(5, bar.getChildCount());
    assertEquals("Trending",
        ((TextView) bar.getChildAt(1).findViewById(R.id.gif_category_label)).getText().toString());
    assertTrue(bar.getChildAt(1).isSelected());
    assertEquals(List.of("cat-dance", "laugh-haha", "heart-love", "dog-happy"), shown(keyboard));
  }

  /**
   * A query's GIFs, the next page when the grid is scrolled to its end, and a tapped GIF
   * sent as the key -300006 and kept among the recent ones, which the tab shows first next time.
   */
  @Test
  public void search_pages_tapKeepsRecent() throws Exception {
    GifKeyboard keyboard = openGifKeyboard();
    waitFor(() -> shown(keyboard).size() == 4);
    // The grid must be able to scroll before scrollBy can move it; scrolling past the first page
    // of four brings a second page of two, six in all, with rain-sad last.
    waitFor(() -> keyboard.gifGridView.canScrollVertically(1));
    keyboard.gifGridView.scrollBy(0, 1000);
    waitFor(() -> shown(keyboard).size() == 6);
    assertEquals("rain-sad", shown(keyboard).get(5));

    // The query is changed between onDeactivate and onActivate, and the next activation loads the
    // three GIFs for happy.
    keyboard.onDeactivate();
    keyboard.setQuery("happy");
    keyboard.onActivate(editorInfo);
    waitFor(() -> shown(keyboard).size() == 3);
    assertEquals(List.of("laugh-haha", "dog-happy", "thank-you"), shown(keyboard));

    // Tapping the second cell dispatches -300006 carrying that cell's GifImage, dog-happy.
    keyboard.gifGridView.getChildAt(1).performClick();
    Event shared = dispatched.get(dispatched.size() - 1);
    assertEquals(-300006, shared.getKeyData().code);
    assertEquals("dog-happy", ((GifImage) shared.getKeyData().data).id);

    keyboard.onDeactivate();
    // A null query brings back the default view, which now opens on Recent holding only dog-happy,
    // the one GIF tapped so far.
    keyboard.setQuery(null);
    keyboard.onActivate(editorInfo);
    waitFor(() -> shown(keyboard).size() == 1);
    assertEquals("Recent", keyboard.categoryView.getCategoryKey(keyboard.selectedCategoryView));
    assertEquals("dog-happy", shown(keyboard).get(0));
  }

  /**
   * A tapped GIF reaches the GIF extension, which commits it to the editor as a content
   * URI; the provider opens that URI for the editor's package and gives the GIF's bytes. An editor
   * that takes no images gets the toast instead.
   */
  @Test
  public void pickGif_commitsContentUriThatTheProviderOpens() throws Exception {
    GifKeyboard keyboard = openGifKeyboard();
    waitFor(() -> keyboard.gifGridView.getChildCount() == 4);
    List<InputContentInfoCompat> committed = new ArrayList<>();
    IOpenableExtensionDelegate extensionDelegate = fake(IOpenableExtensionDelegate.class,
        (name, args) -> {
          if (name.equals("commitContent")) {
            committed.add((InputContentInfoCompat) args[0]);
          }
          return name.equals("getCurrentInputEditorInfo") ? editorInfo : null;
        });
    // The extension is created with no module definition and its delegate field is set directly to
    // the fake, which returns the shared editorInfo and records commitContent calls.
    GifKeyboardExtension extension = new GifKeyboardExtension();
    extension.onCreate(activity, activity,
        (com.google.android.apps.inputmethod.libs.framework.module.ModuleDef) null);
    extension.delegate = extensionDelegate;

    // An editor declaring image/gif gets the tapped GIF as content; consumeEvent must return true
    // for the event that the tap dispatched.
    editorInfo.contentMimeTypes = new String[] {"image/gif"};
    keyboard.gifGridView.getChildAt(0).performClick();
    assertTrue(extension.consumeEvent(dispatched.get(dispatched.size() - 1)));

    // The URI names the provider's authority and the editor's package; opened with that package's
    // uid as caller, it gives the same bytes as the server's cat-dance.gif file.
    Uri uri = ((InputContentInfo) committed.get(0).unwrap()).getContentUri();
    assertEquals("com.google.android.inputmethod.japanese.inputcontent", uri.getAuthority());
    assertEquals("com.example.editor", uri.getQueryParameter("packageName"));
    InputContentProvider provider = Robolectric.setupContentProvider(
        InputContentProvider.class, uri.getAuthority());
    shadowOf(activity.getPackageManager()).setNameForUid(10123, "com.example.editor");
    ShadowBinder.setCallingUid(10123);
    ParcelFileDescriptor fd = provider.openFile(uri, "r");
    try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
      assertArrayEquals(Files.readAllBytes(new File("stubs/localserver/gifs/cat-dance.gif").toPath()),
          in.readAllBytes());
    }

    // With no content MIME types, the second tap is still consumed, but nothing more is committed
    // (the count stays 1) and the gif_share_received_msg toast shows instead.
    editorInfo.contentMimeTypes = null;
    keyboard.gifGridView.getChildAt(1).performClick();
    assertTrue(extension.consumeEvent(dispatched.get(dispatched.size() - 1)));
    assertEquals(1, committed.size());
    assertEquals(activity.getString(R.string.gif_share_received_msg), ShadowToast.getTextOfLatestToast());
  }

  /**
   * With the server gone, the no-network card and its try-again button show; trying again
   * against a server that answers an error shows the server error card.
   */
  @Test
  public void serverGoneOrFailing_showsErrorCards() throws Exception {
    // Closing the server before the keyboard opens makes the first request fail, which shows the
    // error container and hides the hint.
    server.close();
    GifKeyboard keyboard = openGifKeyboard();
    waitFor(() -> keyboard.errorContainer.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, keyboard.hintView.getVisibility());
    View tryAgain = keyboard.errorContainer.findViewById(R.id.try_again_button);

    // A bare HTTP server on the same loopback port answers every path with status 500 and no body
    // (length -1), so the retry reaches a server that fails rather than none.
    HttpServer failing = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), 8182), 0);
    failing.createContext("/", exchange -> {
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
    });
    failing.start();
    try {
      tryAgain.performClick();
      // waitFor polls until the card holds an error_message view, which must show the server error
      // string.
      waitFor(() -> keyboard.errorContainer.findViewById(R.id.error_message) != null);
      assertEquals(activity.getString(R.string.error_server_error),
          ((TextView) keyboard.errorContainer.findViewById(R.id.error_message)).getText().toString());
      assertEquals(View.VISIBLE, keyboard.errorContainer.getVisibility());
    } finally {
      // Stopping with delay 0 frees port 8182 at once.
      failing.stop(0);
    }
  }

  /** Recent shows the picked GIFs on each visit, after another category too. */
  @Test
  public void recent_showsPickedGifsOnEveryVisit() throws Exception {
    GifKeyboard keyboard = openGifKeyboard();
    waitFor(() -> shown(keyboard).size() == 4);
    // Tapping the first trending GIF, cat-dance, makes it recent; the one Recent view is kept and
    // tapped before and after visiting haha, and it must show cat-dance alone both times.
    keyboard.gifGridView.getChildAt(0).performClick();
    View recent = keyboard.categoryView.getCategoryView("Recent");
    recent.performClick();
    waitFor(() -> shown(keyboard).size() == 1);
    keyboard.categoryView.getCategoryView("haha").performClick();
    waitFor(() -> shown(keyboard).contains("laugh-haha"));

    recent.performClick();
    waitFor(() -> shown(keyboard).size() == 1);
    assertEquals("cat-dance", shown(keyboard).get(0));
  }

  /** A category tapped while Recent still loads shows its own GIFs only. */
  @Test
  public void categoryTappedWhileRecentLoads_showsOnlyItsGifs() throws Exception {
    GifKeyboard keyboard = openGifKeyboard();
    waitFor(() -> shown(keyboard).size() == 4);
    // Tapping the third GIF gives Recent something to load, and haha is tapped straight after
    // Recent, so Recent's load may still be running.
    keyboard.gifGridView.getChildAt(2).performClick();
    keyboard.categoryView.getCategoryView("Recent").performClick();
    keyboard.categoryView.getCategoryView("haha").performClick();
    waitFor(() -> shown(keyboard).size() >= 3);
    // After haha's GIFs show, the sleep and the looper idle give a late Recent result time to
    // arrive; the grid must still hold only haha's three GIFs.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("cat-dance", "laugh-haha", "dog-happy"), shown(keyboard));
  }
}
