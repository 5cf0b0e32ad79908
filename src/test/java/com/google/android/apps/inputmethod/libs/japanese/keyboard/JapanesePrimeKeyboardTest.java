/*
 * Starts the IME service on an EditText and drives its prime keyboard by tapping views found by
 * their text. The first test sets up the shadow input method manager with the app's own service,
 * starts input by hand, and checks the candidates area's height as the expand key -10016 is
 * dispatched twice, then commits a candidate. The second starts through ImeOnField, picks a kana
 * from a long-press popup, converts the composition and sums the composed characters from the
 * usage counter log. Each step ends in idle, which advances the main looper, waits for an "enter"
 * key and lays the view out at a fixed size so that heights can be compared.
 */
package com.google.android.apps.inputmethod.libs.japanese.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.inputmethod.japanese.ImeOnField;
import com.google.android.inputmethod.japanese.MozcService;
import com.google.android.inputmethod.japanese.R;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import unnamed.PreferenceStore;

/** The prime keyboard's candidates area, on the service started on a text field. */
@RunWith(RobolectricTestRunner.class)
public class JapanesePrimeKeyboardTest {
  private View inputView;

  /** Key -10016 expands the candidates over the keys and folds them; a tap picks one. */
  @Test
  public void expandKey_expandsAndFoldsTheCandidates_tapCommits() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Resolves the app's own InputMethod service with its meta data, so the shadow manager can
    // list it as installed, enabled and current with its first subtype.
    InputMethodInfo info = new InputMethodInfo(activity, activity.getPackageManager()
        .resolveService(new Intent(InputMethod.SERVICE_INTERFACE)
            .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA));
    ShadowInputMethodManager manager =
        shadowOf(activity.getSystemService(InputMethodManager.class));
    manager.setInputMethodInfoList(List.of(info));
    manager.setEnabledInputMethodInfoList(List.of(info));
    manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));
    EditText field = new EditText(activity);
    activity.setContentView(field);
    field.requestFocus();
    EditorInfo editorInfo = new EditorInfo();
    // The service is created by hand: startInput of its input method interface gets the field's
    // connection, then the input view is created, set with setInputView and started with the same
    // EditorInfo.
    MozcService service = Robolectric.buildService(MozcService.class).create().get();
    ((InputMethod) service.onCreateInputMethodInterface())
        .startInput(field.onCreateInputConnection(editorInfo), editorInfo);
    inputView = service.onCreateInputView();
    service.setInputView(inputView);
    service.onStartInputView(editorInfo, false);
    idle();

    // Typing a kana makes candidates appear; the holder then has two children, and the one at
    // index 1 is picked at the end.
    click(find(inputView, "か"));
    View area = inputView.findViewById(R.id.body_candidates);
    ViewGroup holder = inputView.findViewById(R.id.soft_candidates);
    View keyboardView = (View) area.getParent();
    assertEquals(View.VISIBLE, area.getVisibility());
    assertEquals(2, holder.getChildCount());
    // The area's height while the keys are shown, compared after each press of the expand key.
    int shownHeight = area.getHeight();

    service.dispatchSoftKeyEventToInputBundle(Event.obtain(new KeyData(-10016, null, null)));
    idle();
    // The first press grows the area to the full height of the keyboard view that holds it.
    assertEquals(keyboardView.getHeight(), area.getHeight());
    assertTrue(area.getHeight() > shownHeight);

    service.dispatchSoftKeyEventToInputBundle(Event.obtain(new KeyData(-10016, null, null)));
    idle();
    // The second press folds the area back to its earlier height.
    assertEquals(shownHeight, area.getHeight());

    click(holder.getChildAt(1));
    assertEquals("カ", field.getText().toString());
  }

  /**
   * A long press on a row's key offers its kana; the one picked is composed and converted, and the
   * usage counters count it with the composition's other kana.
   */
  @Test
  public void longPress_offersTheRow_pickedKanaIsComposedAndCounted() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Turns usage stats on so the counters read at the end get recorded.
    PreferenceStore.getInstance(activity).putBoolean(R.string.pref_key_usage_stats, true);
    EditText field = new EditText(activity);
    activity.setContentView(field);
    field.requestFocus();
    inputView = ImeOnField.start(field).inputView;
    idle();
    // The popup opens in a window over the keyboard's: the keyboard is in a window, as shown.
    activity.getWindowManager().addView(inputView.getRootView(), new WindowManager.LayoutParams());

    click(find(inputView, "さ"));
    ((View) find(inputView, "か").getParent()).performLongClick();
    idle();
    // The latest popup window the shadow application saw is the row popup, and "く" is searched for
    // in its content.
    PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
    click(find(popup.getContentView(), "く"));
    click(find(inputView, "ら"));
    assertEquals("さくら", field.getText().toString());
    // The composing span ends at 3, so all three kana are still composing when the candidate is
    // picked.
    assertEquals(3, BaseInputConnection.getComposingSpanEnd(field.getText()));
    ViewGroup holder = inputView.findViewById(R.id.soft_candidates);
    click(holder.getChildAt(1));
    assertEquals("サクラ", field.getText().toString());

    // The counters of the kana keyboard are written out when another keyboard opens.
    click(find(inputView, "?123"));
    long composed = 0;
    for (String line : Files.readAllLines(
        new File(activity.getFilesDir(), "clearcut/IME_COUNTERS.log").toPath())) {
      // ISO-8859-1 maps each byte to one char, so indexOf on the decoded string gives a byte
      // offset into counters.
      byte[] counters = Base64.decode(line.split(" ")[2], Base64.DEFAULT);
      int name = new String(counters, StandardCharsets.ISO_8859_1).indexOf("TotalComposingChar");
      // The offset is the name's length plus 12: 4 bytes for the value count and 8 for the first
      // value's key, landing on that value's 8-byte count; only the first value is read.
      if (name >= 0) {
        // After the name: the number of values (an int), then each value's key and count (longs).
        composed += ByteBuffer.wrap(counters).getLong(name + "TotalComposingChar".length() + 12);
      }
    }
    // Off again: the setting's metrics handler is registered for the whole process.
    PreferenceStore.getInstance(activity).putBoolean(R.string.pref_key_usage_stats, false);
    // The three kana さ, く and ら were composed.
    assertEquals(3, composed);
  }

  /**
   * A TextView that is not clickable is taken to be a label inside its key, so the click goes to
   * its parent.
   */
  private void click(View view) throws Exception {
    (view instanceof TextView && !view.isClickable() ? (View) view.getParent() : view)
        .performClick();
    idle();
  }

  /**
   * Depth-first search that returns the first TextView whose text equals label exactly, or null;
   * contentEquals compares against the CharSequence, so any spans in the text do not matter.
   */
  private static View find(View view, String label) {
    if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), label);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Runs the main looper past the keyboard loads and the area's animations, then lays out. */
  private void idle() throws InterruptedException {
    // Runs at least 10 rounds, each advancing the looper's clock by 100 ms and sleeping 20 ms of
    // real time for background loads, and stops once "enter" is found or after 200 rounds.
    for (int i = 0; i < 200 && (i < 10 || find(inputView, "enter") == null); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    // Measures at exactly 1080 wide and at most 1920 tall, then lays out at the measured size, so
    // getHeight returns real values after each step.
    int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    inputView.measure(width, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
  }
}
