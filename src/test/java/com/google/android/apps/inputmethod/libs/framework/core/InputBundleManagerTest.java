/*
 * Replaces the service with fakes that answer each call by method name. The bundle delegate's fake
 * stores each shown view in shownViews by view type, stores the data of each sent key in sentData,
 * loops dispatched events back into the current bundle, and records the name of any other call in
 * serviceCalls; the manager delegate's fake gives "ja" as the default language and reports every
 * language enabled. Each test loads the Japanese IME XML, sets the soft prime keyboard, starts
 * input and activates, then polls the main looper until views appear, because the keyboards load
 * asynchronously.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import static unnamed.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundle manager and its bundle: the bundle of the editor is chosen
 * and activated, its prime keyboard is loaded from XML and shown, a soft key's data reaches the
 * editor, and the symbol key switches keyboards. The service is replaced by a recording delegate.
 */
@RunWith(RobolectricTestRunner.class)
public class InputBundleManagerTest {

  private Context context;
  /**
   * Holds the data field of each KeyData the bundle sends, in order.
   */
  private final List<Object> sentData = new ArrayList<>();
  /**
   * Holds the names of delegate calls that have no case of their own in the fake, so a test can
   * check that a command reached the service.
   */
  private final List<String> serviceCalls = new ArrayList<>();
  private final List<Object> loggedMetrics = new ArrayList<>();
  /**
   * One slot per KeyboardViewDef.Type, indexed by ordinal, holding the last view set for that
   * type; a slot stays null until a view of that type is shown.
   */
  private final View[] shownViews = new View[KeyboardViewDef.Type.values().length];
  private InputBundleManager manager;


  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    EditorInfo editorInfo = new EditorInfo();
    editorInfo.inputType = InputType.TYPE_NULL;
    FrameLayout bodyParent = new FrameLayout(context);
    FrameLayout headerParent = new FrameLayout(context);
    // Records only the first argument of logMetrics calls; every call returns null.
    IMetrics metrics = fake(IMetrics.class, (name, args) -> {
      if (name.equals("logMetrics")) {
        loggedMetrics.add(args[0]);
      }
      return null;
    });
    InputBundleDelegate bundleDelegate = fake(InputBundleDelegate.class, (name, args) -> {
      switch (name) {
        case "getEditorInfo":
          return editorInfo;
        case "getKeyboardHeightRatio":
          return 1f;
        case "getMetrics":
          return metrics;
        case "getKeyboardViewParent":
          // The body and header views get parents of their own, and any other type gets null.
          return args[0] == KeyboardViewDef.Type.BODY ? bodyParent
              : args[0] == KeyboardViewDef.Type.HEADER ? headerParent : null;
        case "loadSoftKeyboardView":
          // Inflates the layout id passed as the second argument against the given parent without
          // attaching it, so the view appears only once the bundle calls setKeyboardView.
          return LayoutInflater.from(context).inflate((Integer) args[1], (ViewGroup) args[2], false);
        case "setKeyboardView":
          shownViews[((KeyboardViewDef.Type) args[0]).ordinal()] = (View) args[1];
          return null;
        case "dispatchEvent":
          // Feeds each dispatched event back into the manager's current bundle, which is how a key
          // click ends in sendKeyData.
          manager.currentInputBundle.handleSoftKeyEvent((Event) args[0]);
          return null;
        case "sendKeyData":
          sentData.add(((KeyData) args[0]).data);
          return null;
        default:
          serviceCalls.add(name);
          return null;
      }
    });
    InputBundleManager.Delegate managerDelegate = fake(InputBundleManager.Delegate.class,
        (name, args) -> name.equals("getDefaultLanguageForEditorInfo") ? LanguageTag.parse("ja")
            : name.equals("isLanguageEnabled") ? (Object) true : null);
    manager = new InputBundleManager(context, managerDelegate,
        new InputBundle.Factory(context, bundleDelegate));
  }

  /**
   * Polls up to 200 times, 10 ms apart (about 2 seconds), idling the main looper between checks,
   * then asserts, so a timeout fails the test.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Loads the bundles from XML, selects the soft prime keyboard, starts input and activates, then
   * returns once a header view has been shown, which the tests below need in order to reach the
   * candidates strip.
   */
  private void startJapaneseBundle() throws InterruptedException {
    manager.loadInputBundles(R.xml.ime_japanese, null, null, true);
    manager.setPrimeKeyboardType(ImeDef.PrimeKeyboardType.SOFT);
    manager.startInput(new EditorInfo(), false);
    manager.activate();
    waitFor(() -> shownViews[KeyboardViewDef.Type.HEADER.ordinal()] != null);
  }

  /** Candidates the IME appends show in the header's strip, and a tap picks one. */
  @Test
  public void appendTextCandidates_showsStrip_tapSelectsCandidate() throws InterruptedException {
    startJapaneseBundle();
    InputBundle bundle = manager.currentInputBundle;
    Candidate.Builder builder = new Candidate.Builder().reset();
    builder.text = "\u6f22\u5b57";
    Candidate candidate = builder.build();

    bundle.appendTextCandidates(List.of(candidate), null, false);

    ViewGroup strip = shownViews[KeyboardViewDef.Type.HEADER.ordinal()]
        .findViewById(R.id.candidates_strip);
    // One candidate appended gives one child in the strip.
    assertEquals(1, strip.getChildCount());
    TextView item = (TextView) strip.getChildAt(0);
    assertEquals("\u6f22\u5b57", item.getText().toString());
    // The click on the strip item is what logs IME_TEXT_CANDIDATE_SELECTED through the fake
    // metrics.
    item.performClick();
    assertTrue(loggedMetrics.contains(MetricsType.IME_TEXT_CANDIDATE_SELECTED));
  }

  /** The settings, preferences and hide keys reach the service. */
  @Test
  public void commandKeys_openSettingsOrHideKeyboard() throws InterruptedException {
    startJapaneseBundle();
    InputBundle bundle = manager.currentInputBundle;

    // Each event carries only a negative command code, with no data; the fake has no case for the
    // service calls they cause, so those names land in serviceCalls.
    bundle.handleSoftKeyEvent(Event.obtain(new KeyData(-10036, null, null)));
    bundle.handleSoftKeyEvent(Event.obtain(new KeyData(-10019, null, null)));
    bundle.handleSoftKeyEvent(Event.obtain(new KeyData(-10024, null, null)));

    assertTrue(serviceCalls.containsAll(
        List.of("showSettingsDialog", "launchPreferenceActivity", "hideKeyboard")));
  }

  @Test
  public void startInput_showsPrimeKeyboard_keySendsItsText_symbolKeySwitchesKeyboards()
      throws InterruptedException {
    manager.loadInputBundles(R.xml.ime_japanese, null, null, true);
    manager.setPrimeKeyboardType(ImeDef.PrimeKeyboardType.SOFT);
    manager.startInput(new EditorInfo(), false);
    manager.activate();

    // The bundle with id "japanese" is chosen for an editor whose default language is "ja".
    assertEquals("japanese", manager.currentInputBundle.imeDef.id);
    int body = KeyboardViewDef.Type.BODY.ordinal();
    waitFor(() -> shownViews[body] != null);
    View prime = shownViews[body];
    SoftKeyView a = prime.findViewById(R.id.key_0);
    assertEquals("\u3042", a.softKeyDef.getLabel());

    // The click goes through dispatchEvent back into the bundle, which sends the key's data to
    // sendKeyData.
    a.performClick();
    assertEquals(List.of("\u3042"), sentData);

    prime.findViewById(R.id.key_switch).performClick();
    // The wait compares identity: the symbol keyboard arrives as a new view in the body slot,
    // replacing prime.
    waitFor(() -> shownViews[body] != prime);
    SoftKeyView one = shownViews[body].findViewById(R.id.key_0);
    assertEquals("1", one.softKeyDef.getLabel());
    assertEquals(KeyboardType.SYMBOL, manager.currentInputBundle.currentKeyboardType);
    assertNotSame(prime, shownViews[body]);
  }
}
