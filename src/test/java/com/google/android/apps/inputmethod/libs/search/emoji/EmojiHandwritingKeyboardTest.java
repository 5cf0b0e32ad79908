package com.google.android.apps.inputmethod.libs.search.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.inputmethod.japanese.MozcService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;

/** The emoji tab's drawing keyboard in the input method service. */
@RunWith(RobolectricTestRunner.class)
public class EmojiHandwritingKeyboardTest {
  private GoogleInputMethodService ime;

  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  private void press(int code, Object data) throws InterruptedException {
    ime.dispatchEvent(Event.obtain(new KeyData(code, null, data)));
    for (int i = 0; i < 100; i++) {
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * A stroke drawn on the drawing keyboard (opened by its key on the emoji tab) goes to the
   * recognizer, whose emoji fill the header; the one tapped goes into the app's field once.
   */
  @Test
  public void drawnStrokeGivesEmoji_tapCommitsOne() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(activity);
    activity.setContentView(field);
    EditorInfo editorInfo = new EditorInfo();
    android.view.inputmethod.InputConnection connection = field.onCreateInputConnection(editorInfo);
    editorInfo.packageName = activity.getPackageName();
    InputMethodInfo info = new InputMethodInfo(RuntimeEnvironment.getApplication(),
        activity.getPackageManager().resolveService(new Intent(InputMethod.SERVICE_INTERFACE)
            .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA));
    var manager = shadowOf(activity.getSystemService(InputMethodManager.class));
    manager.setInputMethodInfoList(List.of(info));
    manager.setEnabledInputMethodInfoList(List.of(info));
    manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));
    ime = Robolectric.buildService(MozcService.class).create().get();
    if (ime.extensionManager == null) {
      ime.extensionManager =
          new ExtensionManager(ime, ime.backgroundManager, ime.accessPointsManager, ime);
    }
    ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, editorInfo);
    ime.setInputView(ime.onCreateInputView());
    ime.onStartInputView(editorInfo, false);

    press(-10058, IEmojiSearchExtension.class.getName());
    press(-300001, "emoji_handwriting");
    assertTrue(ime.getCurrentInputBundle().keyboard instanceof EmojiHandwritingKeyboard);
    EmojiHandwritingKeyboard keyboard =
        (EmojiHandwritingKeyboard) ime.getCurrentInputBundle().keyboard;
    press(-10034, null);
    press(-10023, "10,50 50,10 90,50 50,90 12,52");
    assertEquals(3, keyboard.candidateView.getChildCount());
    SoftKeyView emoji = (SoftKeyView) keyboard.candidateView.getChildAt(0);
    assertEquals("😀", emoji.softKeyDef.getLabel().toString());
    emoji.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("😀", field.getText().toString());
  }
}
