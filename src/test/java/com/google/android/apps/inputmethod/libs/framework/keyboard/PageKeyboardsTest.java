package com.google.android.apps.inputmethod.libs.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.inputmethod.japanese.MozcService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;
import unnamed.EmojiEventType;
import unnamed.EventBus;
import unnamed.MetricEvent;
import unnamed.MetricsTypeHandler;

/** The paged keyboards of the emoji and emoticon tabs, in the service on a text field. */
@RunWith(RobolectricTestRunner.class)
public class PageKeyboardsTest {

  private View inputView;
  private EditText field;

  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  @Before
  public void startOnField() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    InputMethodInfo info = new InputMethodInfo(activity, activity.getPackageManager()
        .resolveService(new Intent(InputMethod.SERVICE_INTERFACE)
            .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA));
    var manager = shadowOf(activity.getSystemService(InputMethodManager.class));
    manager.setInputMethodInfoList(List.of(info));
    manager.setEnabledInputMethodInfoList(List.of(info));
    manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));
    field = new EditText(activity);
    activity.setContentView(field);
    field.requestFocus();
    EditorInfo editorInfo = new EditorInfo();
    editorInfo.packageName = activity.getPackageName();
    MozcService service = Robolectric.buildService(MozcService.class).create().get();
    ((InputMethod) service.onCreateInputMethodInterface())
        .startInput(field.onCreateInputConnection(editorInfo), editorInfo);
    inputView = service.onCreateInputView();
    service.setInputView(inputView);
    service.onStartInputView(editorInfo, false);
    idle();
    tap("?123");
  }

  @Test
  public void emojiCategoryKeySwitchesPageAndEmojiIsCommitted() throws Exception {
    tap("絵文字");
    assertNotNull(find(inputView, "😂"));
    tap("動物");
    assertNull(find(inputView, "😂"));
    tap("🐶");
    assertEquals("🐶", field.getText().toString());
  }

  @Test
  public void emoticonIsCommittedAndReportedShared() throws Exception {
    List<Object> shared = new ArrayList<>();
    MetricsTypeHandler handler = new MetricsTypeHandler() {
      @Override
      public void handle(MetricEvent type, Object[] params) {
        shared.add(params[0]);
      }

      @Override
      public MetricEvent[] getSupportedTypes() {
        return new MetricEvent[] {EmojiEventType.EMOTICON_SHARED};
      }
    };
    EventBus.instance.register(handler);
    tap("顔文字");
    tap("(^o^)");
    EventBus.instance.unregister(handler.getClass());
    assertEquals("(^o^)", field.getText().toString());
    assertEquals(List.of("(^o^)"), shared);
  }

  private void tap(String label) throws Exception {
    View key = find(inputView, label);
    assertNotNull("no key " + label, key);
    (key.getParent() instanceof SoftKeyView ? (View) key.getParent() : key).performClick();
    idle();
  }

  private static View find(View view, String label) {
    if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Runs the main looper until it and the keyboard loads in the background have settled. */
  private void idle() throws InterruptedException {
    for (int i = 0; i < 200 && (i < 10 || find(inputView, "enter") == null); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }
}
