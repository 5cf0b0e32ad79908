package com.google.android.inputmethod.japanese;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.mozc.session.SessionExecutor;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the input method service on a text field of a plain activity as the system does: the
 * input method listed and current with its first subtype, then input started and the input view
 * shown.
 */
public final class ImeOnField {
  private ImeOnField() {}

  public static MozcService start(EditText field) throws Exception {
    Activity activity = (Activity) field.getContext();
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
    MozcService ime = Robolectric.buildService(MozcService.class).create().get();
    ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, editorInfo);
    ime.setInputView(ime.onCreateInputView());
    ime.onStartInputView(editorInfo, false);
    return ime;
  }

  /**
   * The engine's worker finishes what it was sent (its first romaji loads ICU's rules), then the
   * main looper handles its answers.
   */
  public static void idleEngine() {
    if (SessionExecutor.workerThread.isPresent()) {
      shadowOf(SessionExecutor.workerThread.get().getLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until the condition holds (three seconds at most); fails if it doesn't. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  /** The shown view (or a descendant of it) whose text is the label, or null. */
  public static View find(View view, String label) {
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
}
