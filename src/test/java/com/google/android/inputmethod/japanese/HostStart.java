package com.google.android.inputmethod.japanese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the host, starts the Application that the manifest names, then carries
 * out the steps given in {@code -Dsteps=step;step;...} as a user would, printing what comes back.
 *
 * <p>Steps: {@code open:<activity class>}, {@code tap:<text or id name>}, {@code ime[:<input type>]}
 * (start the input method service of the manifest on a text field), {@code type:<key labels>}
 * (tap soft keys by their labels), {@code key:<KEYCODE_NAME>} (a hardware key), {@code
 * pick:<index>} (tap the index-th candidate), {@code secure:<name>=<value>} (a system setting
 * changed, then the screen regains focus), {@code broadcast:<action>}, {@code
 * service:<class>}, {@code bind:<class>}, {@code query:<content uri>}, {@code prefs}, {@code
 * shot:<name>}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStart {

  private Application app;
  private Activity activity;
  private InputMethodService ime;
  private EditText field;
  private InputConnection inputConnection;
  private View inputView;

  @Test
  public void start() throws Exception {
    app = RuntimeEnvironment.getApplication();
    System.out.println("started " + app.getClass().getName());
    for (String step : System.getProperty("steps", "").split(";")) {
      step = step.trim();
      if (step.isEmpty()) {
        continue;
      }
      int colon = step.indexOf(':');
      String verb = colon < 0 ? step : step.substring(0, colon);
      String arg = colon < 0 ? "" : step.substring(colon + 1);
      System.out.println("> " + step);
      run(verb, arg);
      idle();
      if (ime != null) {
        printIme();
      }
    }
  }

  private void run(String verb, String arg) throws Exception {
    switch (verb) {
      case "open":
        activity = Robolectric.buildActivity(Class.forName(arg).asSubclass(Activity.class))
            .setup().get();
        idle();
        printTexts(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), simpleName(arg));
        break;
      case "tap":
        View target = find(ime != null ? inputView : activity.getWindow().getDecorView(), arg);
        if (target == null) {
          System.out.println("no view shows " + arg);
          return;
        }
        touch(target);
        if (ime == null) {
          idle();
          printTexts(activity.getWindow().getDecorView());
        }
        break;
      case "ime":
        startIme(arg);
        break;
      case "type":
        for (int i = 0; i < arg.length(); i = arg.offsetByCodePoints(i, 1)) {
          String label = new String(Character.toChars(arg.codePointAt(i)));
          View key = find(inputView, label);
          if (key == null) {
            System.out.println("no key shows " + label);
          } else {
            touch(key);
          }
          idle();
        }
        break;
      case "key":
        pressKey(KeyEvent.keyCodeFromString(arg.startsWith("KEYCODE_") ? arg : "KEYCODE_" + arg));
        break;
      case "pick":
        List<View> candidates = new ArrayList<>();
        collectCandidates(inputView, candidates);
        int index = Integer.parseInt(arg);
        if (index < candidates.size()) {
          touch(candidates.get(index));
        } else {
          System.out.println("only " + candidates.size() + " candidates");
        }
        break;
      case "broadcast":
        app.sendBroadcast(new Intent(arg).setPackage(app.getPackageName()));
        System.out.println("sent " + arg);
        break;
      case "service":
        Robolectric.buildService(Class.forName(arg).asSubclass(android.app.Service.class))
            .create().startCommand(0, 1);
        System.out.println("started " + arg);
        break;
      case "bind":
        Object binder = Robolectric.buildService(
                Class.forName(arg).asSubclass(android.app.Service.class), new Intent())
            .create().get().onBind(new Intent(app, Class.forName(arg)));
        System.out.println("bound " + arg + ": " + binder);
        break;
      case "query":
        ContentResolver resolver = app.getContentResolver();
        try (Cursor cursor = resolver.query(Uri.parse(arg), null, null, null, null)) {
          if (cursor == null) {
            System.out.println("no cursor");
            return;
          }
          System.out.println(String.join(" | ", cursor.getColumnNames()));
          while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
              row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i));
            }
            System.out.println(String.join(" | ", row));
          }
        }
        break;
      case "prefs":
        Map<String, ?> all = new TreeMap<>(
            PreferenceManager.getDefaultSharedPreferences(app).getAll());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
          System.out.println(entry.getKey() + " = " + entry.getValue());
        }
        break;
      case "secure":
        // A change made in the system settings, then the user comes back to the screen.
        String[] pair = arg.split("=", 2);
        android.provider.Settings.Secure.putString(app.getContentResolver(), pair[0], pair[1]);
        if (activity != null) {
          activity.onWindowFocusChanged(false);
          activity.onWindowFocusChanged(true);
          idle();
          printTexts(activity.getWindow().getDecorView());
        }
        break;
      case "shot":
        save(ime != null ? inputView : activity.getWindow().getDecorView(), arg);
        break;
      default:
        throw new IllegalArgumentException("unknown step " + verb);
    }
  }

  /** Starts the manifest's input method service on a text field of a plain activity. */
  private void startIme(String inputType) throws Exception {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    field = new EditText(activity);
    field.setInputType(inputType.isEmpty() ? InputType.TYPE_CLASS_TEXT
        : (Integer) InputType.class.getField(inputType).get(null));
    activity.setContentView(field);
    field.requestFocus();
    EditorInfo editorInfo = new EditorInfo();
    inputConnection = field.onCreateInputConnection(editorInfo);
    editorInfo.packageName = app.getPackageName();
    editorInfo.fieldId = field.getId();

    ServiceController<? extends InputMethodService> controller =
        Robolectric.buildService(imeClass()).create();
    ime = controller.get();
    InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
    method.startInput(inputConnection, editorInfo);
    inputView = ime.onCreateInputView();
    if (inputView != null) {
      ime.setInputView(inputView);
    }
    ime.onStartInputView(editorInfo, false);
    idle();
    layout(inputView);
    save(inputView, "ime");
  }

  @SuppressWarnings("unchecked")
  private Class<? extends InputMethodService> imeClass() throws Exception {
    PackageInfo info = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
    for (ServiceInfo service : info.services) {
      if (android.Manifest.permission.BIND_INPUT_METHOD.equals(service.permission)) {
        return (Class<? extends InputMethodService>) Class.forName(service.name);
      }
    }
    throw new IllegalStateException("the manifest declares no input method service");
  }

  private void pressKey(int keyCode) {
    long now = SystemClock.uptimeMillis();
    KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
    KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
    if (ime == null) {
      activity.dispatchKeyEvent(down);
      activity.dispatchKeyEvent(up);
      return;
    }
    if (!ime.onKeyDown(keyCode, down)) {
      inputConnection.sendKeyEvent(down);
    }
    if (!ime.onKeyUp(keyCode, up)) {
      inputConnection.sendKeyEvent(up);
    }
  }

  private void printIme() {
    Editable text = field.getText();
    int start = BaseInputConnection.getComposingSpanStart(text);
    int end = BaseInputConnection.getComposingSpanEnd(text);
    System.out.println("  field: \"" + text + "\"");
    System.out.println("  composing: \""
        + (start >= 0 && end > start ? text.subSequence(start, end) : "") + "\"");
    if (inputView != null) {
      layout(inputView);
      List<String> texts = new ArrayList<>();
      collectTexts(inputView, texts);
      System.out.println("  keyboard shows: " + texts);
    }
  }

  private static void printTexts(View root) {
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    for (String text : texts) {
      System.out.println("  " + text);
    }
  }

  private static void collectTexts(View view, List<String> out) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
      out.add(view.getContentDescription().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }

  /** Candidates are the views inside a view whose id name mentions "candidate". */
  private void collectCandidates(View view, List<View> out) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view.getId() != View.NO_ID && idName(view).contains("candidate")
        && view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
          out.add(group.getChildAt(i));
        }
      }
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectCandidates(group.getChildAt(i), out);
      }
    }
  }

  private View find(View view, String label) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if ((view instanceof TextView && label.contentEquals(((TextView) view).getText()))
        || (view.getContentDescription() != null
            && label.contentEquals(view.getContentDescription()))
        || (view.getId() != View.NO_ID && label.equals(idName(view)))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private String idName(View view) {
    try {
      return app.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }

  /** A press and release at the view's centre, falling back to a click for plain views. */
  private static void touch(View view) {
    long now = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    boolean handled = view.dispatchTouchEvent(down);
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
    handled |= view.dispatchTouchEvent(up);
    down.recycle();
    up.recycle();
    if (!handled) {
      view.performClick();
    }
  }

  private static void layout(View view) {
    if (view == null) {
      return;
    }
    int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    int height = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST);
    view.measure(width, height);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
  }

  private static void save(View view, String name) throws Exception {
    if (view == null) {
      return;
    }
    if (view.getWidth() == 0 || view.getHeight() == 0) {
      layout(view);
    }
    if (view.getWidth() == 0 || view.getHeight() == 0) {
      System.out.println("  (nothing to draw for " + name + ")");
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    File file = new File("target", name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  saved " + file);
  }

  private static String simpleName(String className) {
    return className.substring(className.lastIndexOf('.') + 1);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
