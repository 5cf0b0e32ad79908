package com.google.android.inputmethod.japanese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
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
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The start: Robolectric, the host, starts the Application that the manifest names, then carries
 * out the steps given in {@code -Dsteps=step;step;...} as a user would, printing what comes back.
 *
 * <p>Steps: {@code open:<activity class or alias>[=<uri>]}, {@code tap:<text or id name>}, {@code ime[:<input type>|...]}
 * (start the input method service of the manifest on a text field), {@code type:<key labels>}
 * (tap soft keys by their labels), {@code key:<KEYCODE_NAME>} (a hardware key), {@code
 * pick:<index>} (tap the index-th candidate), {@code secure:<name>=<value>} (a system setting
 * changed, then the screen regains focus), {@code broadcast:<action>[?<boolean extra>=<value>]},
 * {@code service:<class>}, {@code bind:<class>[?<action>]}, {@code query:<content uri>}, {@code
 * prefs[:<file>]}, {@code prefs:<key>=<true|false>} (a setting switched), {@code jobs} (the job
 * scheduler runs the pending jobs), {@code job:<job service>?<key>=<value>&...} (it runs a job with
 * these extras), {@code file:<path>} (print a file of the app's files dir), {@code shot:<name>},
 * {@code tv} (the host becomes a TV), {@code next} (open the activity just started), {@code
 * seek:<preference title>=<position>} (drag its seek bar), {@code dump} (the service's dump).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's classes read the host's clock (System.currentTimeMillis is SystemClock's time on
// instrumented classes), so that a wait moves the time the app reads: the named packages, and in
// "unnamed" the classes that read the wall clock. The whole of "unnamed" is not instrumented:
// instrumenting drops "final" from static fields, and KeyboardState registers its states from its
// static final fields by reflection (the emoji tab's category keys then switch nothing).
@org.robolectric.annotation.Config(instrumentedPackages = {"com.google.android.apps",
    "com.google.android.inputmethod", "com.google.android.libraries", "com.google.android.pano",
    "com.google.android.gms", "com.google.inputmethod", "unnamed.AnalyticsLogger",
    "unnamed.Clock", "unnamed.DefaultClock", "unnamed.DownloadPackSpec", "unnamed.ExperimentConfig",
    "unnamed.LogEventBuilder", "unnamed.PackMetadataBuilder", "unnamed.ScheduledDownloadTask",
    "unnamed.StartJobCallable", "unnamed.TaskDownloadFetcher"})
public class HostStart {

  private Application app;
  private Activity activity;
  private InputMethodService ime;
  private EditText field;
  private InputConnection inputConnection;
  private View inputView;
  private String served;
  private android.widget.Toast shownToast;
  private localserver.GifSearchServer gifServer;
  private boolean packEvents;
  private boolean tv;

  @Test
  public void start() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // A user's device has been set up.
    android.provider.Settings.Global.putInt(app.getContentResolver(),
        android.provider.Settings.Global.DEVICE_PROVISIONED, 1);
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
        // open:<activity or alias>[=<data uri>]: an alias (the launcher's entry) opens its target
        // with the intent the launcher sends; a data URI goes with the main action.
        ime = null; // The input method's window hides behind the new screen.
        String[] page = arg.split("=", 2);
        Intent launch = new Intent().setClassName(app, page[0]);
        String opened = page[0];
        try {
          String target = app.getPackageManager().getActivityInfo(launch.getComponent(),
              PackageManager.MATCH_DISABLED_COMPONENTS).targetActivity;
          if (target != null && app.getPackageManager().getComponentEnabledSetting(
              launch.getComponent()) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            System.out.println("  the launcher shows no " + page[0] + ": the app disabled it");
            break;
          }
          if (target != null) {
            opened = target;
            launch.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("  launcher entry for " + opened);
          }
        } catch (PackageManager.NameNotFoundException e) {
          // Not in the manifest: opened by its class.
        }
        if (page.length > 1) {
          // A path without a scheme is taken on the last served folder.
          launch.setAction(Intent.ACTION_MAIN).setData(Uri.parse(page[1].contains(":")
              ? page[1] : served + page[1]));
        }
        activity = Robolectric.buildActivity(Class.forName(opened).asSubclass(Activity.class),
            launch).setup().get();
        idle();
        printTexts(activity.getWindow().getDecorView());
        printWebViews(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), simpleName(opened));
        break;
      case "tap":
        View target = find(ime != null ? inputView : screen(), arg);
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (target == null && popup != null && popup.isShowing()) {
          target = find(popup.getContentView(), arg); // a key of the popup over the keyboard
        }
        if (target == null && ime != null && screen() != activity.getWindow().getDecorView()) {
          target = find(screen(), arg); // an item of the input method's dialog (its menu)
          if (target != null) {
            touch(target);
            // Lets the list's delayed tap and click run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            break;
          }
        }
        if (target == null && ime == null) {
          // Below the screen's end: the user scrolls the lists down to it.
          scrollDown(screen());
          idle();
          target = find(screen(), arg);
        }
        if (target == null && ime == null && tapMenuItem(arg)) {
          idle();
          printTexts(screen());
          break;
        }
        if (target == null) {
          System.out.println("no view shows " + arg);
          return;
        }
        if (ime == null) {
          // A row cut off at the screen's end: the user scrolls it into view first.
          target.requestRectangleOnScreen(
              new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
          idle();
          while (shadowOf(activity).getNextStartedActivity() != null) {
            // Activities started before the tap are not its doing.
          }
        }
        touch(target);
        if (ime == null) {
          // Lets the list's delayed tap and click run.
          shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
          idle();
          // An activity the tap started comes to the front, as the system would show it.
          Intent started = shadowOf(activity).getNextStartedActivity();
          if (started != null && started.getComponent() != null) {
            Activity caller = activity;
            activity = Robolectric.buildActivity(Class.forName(started.getComponent()
                .getClassName()).asSubclass(Activity.class), started).setup().get();
            idle();
            System.out.println("  started " + started.getComponent().getShortClassName());
            Intent sent = shadowOf(activity).peekNextStartedActivity();
            if (sent != null && sent.getComponent() == null) {
              // What it hands to another app, such as a report to the system.
              System.out.println("  sent " + sent.getAction() + " " + sent.getExtras());
            }
            returnResult(caller, started);
          }
          printTexts(screen());
          if (org.robolectric.shadows.ShadowToast.getLatestToast() != shownToast) {
            shownToast = org.robolectric.shadows.ShadowToast.getLatestToast();
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
          }
        }
        break;
      case "ime":
        startIme(arg);
        break;
      case "seek":
        // seek:<preference title>=<position>: the user drags the seek bar under that title.
        String[] seek = arg.split("=", 2);
        View titled = find(screen(), seek[0]);
        if (titled == null) {
          scrollDown(screen());
          idle();
          titled = find(screen(), seek[0]);
        }
        android.widget.SeekBar bar = null;
        // The bar in the title's row of the list.
        for (View row = titled; bar == null && row instanceof View; row = row.getParent()
            instanceof android.widget.AdapterView ? null : (View) row.getParent()) {
          bar = findSeekBar(row);
        }
        if (bar == null) {
          System.out.println("no seek bar under " + seek[0]);
          break;
        }
        int usable = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + usable * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + usable * Integer.parseInt(seek[1]) / (float) bar.getMax();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP}) {
          MotionEvent drag = MotionEvent.obtain(down, down + action * 50, action,
              action == MotionEvent.ACTION_DOWN ? from : to, bar.getHeight() / 2f, 0);
          bar.dispatchTouchEvent(drag);
          drag.recycle();
        }
        System.out.println("  seek bar at " + bar.getProgress() + " of " + bar.getMax());
        break;
      case "type":
        for (int i = 0; i < arg.length(); i = arg.offsetByCodePoints(i, 1)) {
          String label = new String(Character.toChars(arg.codePointAt(i)));
          View key = find(inputView, label, true);
          if (key == null) {
            System.out.println("no key shows " + label);
          } else {
            touch(key);
          }
          idle();
        }
        break;
      case "longpress":
        // longpress:<label> holds the soft key until its long press acts. A popup needs the
        // keyboard in a window, as the system shows it; the popup is saved as target/popup.png,
        // and tap finds its keys.
        if (inputView.getWindowToken() == null) {
          activity.getWindowManager().addView(inputView.getRootView(),
              new android.view.WindowManager.LayoutParams());
          idle();
        }
        View held = find(inputView, arg, true);
        if (held == null) {
          System.out.println("no key shows " + arg);
          break;
        }
        held.performLongClick();
        idle();
        android.widget.PopupWindow shown = shadowOf(app).getLatestPopupWindow();
        if (shown != null && shown.isShowing()) {
          printTexts(shown.getContentView());
          save(shown.getContentView(), "popup");
        }
        break;
      case "key":
        // key:<name>[+<name>...]: the keys are pressed in order, held, then let go in reverse.
        pressKeys(java.util.Arrays.stream(arg.split("\\+")).mapToInt(name ->
            KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name))
            .toArray());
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
        // broadcast:<action>[?<boolean extra>=<value>]
        String[] action = arg.split("\\?", 2);
        Intent broadcast = new Intent(action[0]).setPackage(app.getPackageName());
        if (action.length > 1) {
          String[] extra = action[1].split("=", 2);
          broadcast.putExtra(extra[0], Boolean.parseBoolean(extra[1]));
        }
        app.sendBroadcast(broadcast);
        System.out.println("sent " + arg);
        break;
      case "service":
        Robolectric.buildService(Class.forName(arg).asSubclass(android.app.Service.class))
            .create().startCommand(0, 1);
        System.out.println("started " + arg);
        break;
      case "bind":
        // bind:<service class>[?<action>]; the app's later binds with that intent get the binder.
        String[] bound = arg.split("\\?", 2);
        Intent bindIntent = new Intent(bound.length > 1 ? bound[1] : null)
            .setClassName(app, bound[0]);
        android.os.IBinder binder = Robolectric.buildService(
                Class.forName(bound[0]).asSubclass(android.app.Service.class), bindIntent)
            .create().get().onBind(bindIntent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, bindIntent.getComponent(), binder);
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
        } catch (RuntimeException e) {
          // The provider's refusal reaches the caller, as an app would see it.
          System.out.println("  query failed: " + e);
        }
        break;
      case "dump":
        // What the system's dumpsys prints for the running input method service.
        if (ime == null) {
          System.out.println("  no input method service runs");
          break;
        }
        java.io.StringWriter dumped = new java.io.StringWriter();
        try (java.io.PrintWriter writer = new java.io.PrintWriter(dumped)) {
          java.lang.reflect.Method dump = android.app.Service.class.getDeclaredMethod("dump",
              java.io.FileDescriptor.class, java.io.PrintWriter.class, String[].class);
          dump.setAccessible(true);
          dump.invoke(ime, java.io.FileDescriptor.out, writer, new String[0]);
        }
        System.out.print(dumped);
        break;
      case "prefs":
        // prefs[:<file>] prints them; prefs:<key>=<true|false> is the user's switch of a setting.
        if (arg.contains("=")) {
          String[] setting = arg.split("=", 2);
          PreferenceManager.getDefaultSharedPreferences(app).edit()
              .putBoolean(setting[0], Boolean.parseBoolean(setting[1])).apply();
          break;
        }
        Map<String, ?> all = new TreeMap<>((arg.isEmpty()
            ? PreferenceManager.getDefaultSharedPreferences(app)
            : app.getSharedPreferences(arg, 0)).getAll());
        for (Map.Entry<String, ?> entry : all.entrySet()) {
          System.out.println(entry.getKey() + " = " + entry.getValue());
        }
        break;
      case "restart":
        // The app's process starts again on data that an older version stored: only the given
        // old-format preferences (numbers as ints, true/false as booleans, the rest as strings).
        // The process is fresh: the preference files are read anew, with none of the earlier
        // start's listeners on them, and a new Application object starts on a new context.
        org.robolectric.util.ReflectionHelpers.setStaticField(
            Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        android.content.SharedPreferences.Editor old =
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
        for (String setting : arg.split(",")) {
          String[] kv = setting.split("=", 2);
          if (kv[1].matches("-?\\d+")) {
            old.putInt(kv[0], Integer.parseInt(kv[1]));
          } else if (kv[1].equals("true") || kv[1].equals("false")) {
            old.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
          } else {
            old.putString(kv[0], kv[1]);
          }
        }
        old.commit();
        ime = null; // The earlier process's service and screens are gone with it.
        activity = null;
        app = freshApplication();
        System.out.println("restarted " + app.getClass().getName());
        break;
      case "secure":
        // A change made in the system settings, then the user comes back to the screen.
        String[] pair = arg.split("=", 2);
        android.provider.Settings.Secure.putString(app.getContentResolver(), pair[0], pair[1]);
        if (activity != null) {
          // The window's focus change reaches its views, and through the window the activity.
          activity.getWindow().getDecorView().dispatchWindowFocusChanged(false);
          activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
          idle();
          printTexts(activity.getWindow().getDecorView());
        }
        break;
      case "tv":
        // The host becomes a TV: television resources, and no touch mode (focus follows the D-pad).
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-notouch");
        tv = true;
        ((android.app.Instrumentation) Class.forName(
            "androidx.test.platform.app.InstrumentationRegistry")
            .getMethod("getInstrumentation").invoke(null)).setInTouchMode(false);
        System.out.println("  host is a TV");
        break;
      case "next":
        // Opens the activity that the current screen started, with the intent it was given.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
          System.out.println("no activity was started");
          return;
        }
        Activity caller = activity;
        ime = null; // The input method's window hides behind the new screen.
        activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
            .asSubclass(Activity.class), started).setup().get();
        idle();
        System.out.println("  opened " + started.getComponent().getClassName() + " with "
            + started.getDataString());
        printTexts(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), simpleName(started.getComponent().getClassName()));
        returnResult(caller, started);
        break;
      case "view":
        // view:<file>: the user opens the file with the app, as from a file manager.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(
            new File(arg).getAbsoluteFile()), "application/" + arg.substring(arg.lastIndexOf('.') + 1));
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        ime = null; // The input method's window hides behind the new screen.
        activity = Robolectric.buildActivity(Class.forName(handler.activityInfo.name)
            .asSubclass(Activity.class), view).setup().get();
        idle();
        printTexts(screen());
        save(screen(), simpleName(handler.activityInfo.name));
        break;
      case "text":
        // text:<id name>=<text>: the user types the text into that field.
        String[] typed = arg.split("=", 2);
        ((TextView) find(screen(), typed[0])).setText(typed[1]);
        break;
      case "softkey":
        // softkey:<code>[=<data>]: the soft keyboard's key event, with the field's id as data
        // unless given (a number as an int, else as text, e.g. an extension's interface name).
        if (ime == null) {
          System.out.println("no input method is shown");
          break;
        }
        String data = arg.contains("=") ? arg.split("=", 2)[1] : null;
        ((com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService) ime)
            .dispatchSoftKeyEventToInputBundle(
                com.google.android.apps.inputmethod.libs.framework.core.Event.obtain(
                    new com.google.android.apps.inputmethod.libs.framework.core.KeyData(
                        Integer.parseInt(arg.split("=")[0]), null, data == null ? field.getId()
                            : data.matches("-?\\d+") ? (Object) Integer.parseInt(data) : data)));
        idle();
        break;
      case "words":
        // words:<shortcut>=<word>,...: the device's user dictionary holds these words now.
        if (unnamed.UserDictImporterTest.words.isEmpty()) {
          Robolectric.setupContentProvider(unnamed.UserDictImporterTest.DeviceDictionary.class,
              android.provider.UserDictionary.AUTHORITY);
        }
        unnamed.UserDictImporterTest.words.clear();
        for (String word : arg.split(",")) {
          unnamed.UserDictImporterTest.words.add(word.split("=", 2));
        }
        app.getContentResolver().notifyChange(android.provider.UserDictionary.Words.CONTENT_URI, null);
        break;
      case "mushroom":
        // mushroom:<label>: a Mushroom app of the run's own is installed; it answers with the
        // text it is given in brackets.
        android.content.pm.ActivityInfo mushroom = new android.content.pm.ActivityInfo();
        mushroom.packageName = app.getPackageName();
        mushroom.name = BracketMushroom.class.getName();
        mushroom.nonLocalizedLabel = arg;
        android.content.IntentFilter intercept =
            new android.content.IntentFilter("com.adamrocker.android.simeji.ACTION_INTERCEPT");
        intercept.addCategory("com.adamrocker.android.simeji.REPLACE");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(mushroom);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
            new android.content.ComponentName(app, BracketMushroom.class), intercept);
        System.out.println("  installed " + arg);
        break;
      case "engine":
        // What the engine stand-in holds.
        System.out.println("  data file: "
            + com.google.android.inputmethod.japanese.session.MozcJNI.loadedDataFile);
        System.out.println("  charging: "
            + com.google.android.inputmethod.japanese.session.MozcJNI.charging
            + ", keep-alives: " + com.google.android.inputmethod.japanese.session.MozcJNI.keepAlives);
        System.out.println("  history: "
            + com.google.android.inputmethod.japanese.session.MozcJNI.history);
        System.out.println("  settings sent: "
            + (com.google.android.inputmethod.japanese.session.MozcJNI.settings != null)
            + ", parameters: " + com.google.android.inputmethod.japanese.session.MozcJNI.parameters);
        System.out.print("  user dictionaries:\n    " + com.google.android.inputmethod.japanese
            .session.MozcJNI.describeUserDictionaries().replace("\n", "\n    ").trim() + "\n");
        break;
      case "jobs":
        // The system's job scheduler runs the pending jobs.
        for (android.app.job.JobInfo job : app.getSystemService(
            android.app.job.JobScheduler.class).getAllPendingJobs()) {
          runJob(job.getService().getClassName(), job.getId(), job.getExtras(),
              job.getTransientExtras());
        }
        break;
      case "job":
        // job:<job service class>?<key>=<value>&...: a job with these extras, run by the scheduler.
        String[] jobSpec = arg.split("\\?", 2);
        android.os.PersistableBundle jobExtras = new android.os.PersistableBundle();
        for (String extra : jobSpec.length > 1 ? jobSpec[1].split("&") : new String[0]) {
          jobExtras.putString(extra.split("=", 2)[0], extra.split("=", 2)[1]);
        }
        runJob(jobSpec[0], 1, jobExtras, android.os.Bundle.EMPTY);
        break;
      case "file":
        // file:<path under the app's files dir>
        for (String line : java.nio.file.Files.readAllLines(new File(app.getFilesDir(), arg).toPath())) {
          System.out.println("  " + line);
        }
        break;
      case "tree":
        printTree(ime != null ? inputView : activity.getWindow().getDecorView(), "  ");
        break;
      case "shot":
        save(ime != null ? inputView : screen(), arg);
        break;
      case "wait":
        // wait:<ms> lets the screen's timed steps run, as a user would watch them.
        // The time that the app reads (System.currentTimeMillis too) moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
        if (ime != null || activity != null) {
          printTexts(ime != null ? inputView : screen());
        }
        break;
      case "serve":
        // A local server for the files of stubs/localserver/<folder>; the string flag named after
        // "=", if given, points the code at it.
        String[] serve = arg.split("=", 2);
        localserver.LocalDataServer server =
            new localserver.LocalDataServer(new File("stubs/localserver/" + serve[0]), 0);
        if (serve.length > 1) {
          unnamed.FeatureFlags.instance.setString(app.getResources().getIdentifier(
              serve[1], "string", app.getPackageName()), server.baseUrl());
        }
        System.out.println("serving " + serve[0] + " at " + server.baseUrl());
        served = server.baseUrl();
        break;
      case "gifserver":
        // gifserver:start runs the local GIF search server and points the search_url and
        // suggest_url strings at it; gifserver:stop stops it, as if the network were gone.
        if ("stop".equals(arg)) {
          gifServer.close();
        } else {
          gifServer = new localserver.GifSearchServer(new File("stubs/localserver/gifs"), 0);
          unnamed.FeatureFlags.instance.setString(R.string.search_url, gifServer.baseUrl() + "gif");
          unnamed.FeatureFlags.instance.setString(R.string.suggest_url,
              gifServer.baseUrl() + "complete/search");
          System.out.println("GIF server at " + gifServer.baseUrl());
        }
        break;
      case "superpacks":
        // superpacks:<name>[,<version>,<manifest url, or path on the last served folder>]: a pack
        // user registers the manifest, loads and opens the packs (the download jobs run); then
        // the packs on disk and the synced version.
        String[] pack = arg.split(",");
        unnamed.SuperpacksManager packs = unnamed.SuperpacksManager.getManager(app);
        if (!packEvents) {
          unnamed.EventBus.instance.register(event -> System.out.println("  download " + event),
              unnamed.EventBusListener.Event.class);
          packEvents = true;
        }
        try {
          if (pack.length > 2) {
            System.out.println("  manifest: " + awaitJobs(unnamed.FutureUtils.transformAsync(packs.initialize(),
                new unnamed.RegisterManifestFunction(packs, pack[0], Integer.parseInt(pack[1]),
                    pack[2].contains(":") ? pack[2] : served + pack[2], "", 2), packs.executor)));
            awaitJobs(new unnamed.RegisterSlicingStrategyFunction(packs, pack[0],
                unnamed.LangIdModelOptions.DEFAULT, unnamed.LangIdModelType.DEFAULT).apply(null));
            System.out.println("  packs: " + ((unnamed.PackCollection) awaitJobs(
                new unnamed.OpenPacksFunction(packs, pack[0]).apply(null))).entries);
          }
        } catch (java.util.concurrent.ExecutionException e) {
          System.out.println("  failed: " + e.getCause());
        } catch (java.util.concurrent.TimeoutException e) {
          System.out.println("  " + e.getMessage());
        }
        System.out.println("  on disk: " + java.util.Arrays.toString(
            new File(app.getFilesDir(), "superpacks/packs/" + pack[0]).list()));
        System.out.println("  synced version: "
            + awaitJobs(new unnamed.GetSyncVersionFunction(packs, pack[0]).apply(null)));
        break;
      default:
        throw new IllegalArgumentException("unknown step " + verb);
    }
  }

  /** A new object of the manifest's Application, attached and created as a process start does. */
  private Application freshApplication() throws Exception {
    Object thread = org.robolectric.util.ReflectionHelpers.getField(app.getBaseContext(), "mMainThread");
    Object loadedApk = org.robolectric.util.ReflectionHelpers.getField(app.getBaseContext(), "mPackageInfo");
    android.content.Context base = org.robolectric.util.ReflectionHelpers.callStaticMethod(
        Class.forName("android.app.ContextImpl"), "createAppContext",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(thread.getClass(), thread),
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(loadedApk.getClass(), loadedApk));
    Application fresh = app.getClass().asSubclass(Application.class)
        .getDeclaredConstructor().newInstance();
    RuntimeEnvironment.application = fresh;
    org.robolectric.util.ReflectionHelpers.setField(thread, "mInitialApplication", fresh);
    shadowOf(fresh).callAttach(base);
    org.robolectric.util.ReflectionHelpers.callInstanceMethod(base, "setOuterContext",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, fresh));
    org.robolectric.util.ReflectionHelpers.setField(loadedApk, "mApplication", fresh);
    fresh.onCreate();
    return fresh;
  }

  private static android.widget.SeekBar findSeekBar(View view) {
    if (view instanceof android.widget.SeekBar) {
      return (android.widget.SeekBar) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      android.widget.SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void scrollDown(View view) {
    if (view instanceof android.widget.AbsListView) {
      ((android.widget.AbsListView) view).setSelection(
          ((android.widget.AbsListView) view).getCount() - 1);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        scrollDown(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** A started activity that finished at once hands its result back to the one that started it. */
  private void returnResult(Activity caller, Intent started) {
    if (activity.isFinishing() && caller != null) {
      shadowOf(caller).receiveResult(started, shadowOf(activity).getResultCode(),
          shadowOf(activity).getResultIntent());
      Intent result = shadowOf(activity).getResultIntent();
      System.out.println("  answered " + shadowOf(activity).getResultCode() + " "
          + (result == null ? "" : result.getExtras()));
      activity = caller;
    }
  }

  /** A Mushroom app of the run's own: it puts the text it is given in brackets. */
  public static final class BracketMushroom extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setResult(RESULT_OK, new Intent()
          .putExtra("replace_key", "[" + getIntent().getStringExtra("replace_key") + "]"));
      finish();
    }
  }

  /**
   * Runs the download jobs that the app starts until the future is done; while no job starts,
   * time passes on the main looper (ten seconds every three quiet rounds, five minutes at most),
   * so that timed retries come. Its value, or a TimeoutException after that.
   */
  private <V> V awaitJobs(java.util.concurrent.Future<V> future) throws Exception {
    int waited = 0;
    int quiet = 0;
    for (int i = 0; i < 400 && !future.isDone() && waited < 300; i++) {
      idle();
      boolean started = false;
      for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
        System.out.println("  job " + intent.getComponent().getShortClassName() + " "
            + intent.getExtras() + (waited > 0 ? " after " + waited + " s" : ""));
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
            .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
        started = true;
      }
      quiet = started ? 0 : quiet + 1;
      if (quiet == 3 && !future.isDone()) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        waited += 10;
        quiet = 0;
      }
    }
    if (!future.isDone()) {
      throw new java.util.concurrent.TimeoutException("not done after " + waited + " s");
    }
    return future.get();
  }

  /** The dialog in front, else the activity's window. */
  private View screen() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() && dialog.getWindow().getAttributes().type
        != android.view.WindowManager.LayoutParams.TYPE_INPUT_METHOD // not the keyboard's window
        ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
  }

  /** Starts the job on its service, as the job scheduler does, and waits until it finishes. */
  private void runJob(String service, int id, android.os.PersistableBundle extras,
      android.os.Bundle transientExtras) throws Exception {
    android.app.job.JobService jobService = Robolectric.buildService(
        Class.forName(service).asSubclass(android.app.job.JobService.class)).create().get();
    System.out.println("job " + id + " " + service + " " + extras + ": "
        + jobService.onStartJob(jobParameters(id, extras, transientExtras)));
    for (int i = 0; i < 300 && !shadowOf(jobService).getIsJobFinished(); i++) {
      idle();
      Thread.sleep(10);
    }
    System.out.println("  finished: " + shadowOf(jobService).getIsJobFinished()
        + ", reschedule: " + shadowOf(jobService).getIsRescheduleNeeded());
  }

  /** The parameters the job scheduler gives a job: its id, extras and transient extras. */
  private static android.app.job.JobParameters jobParameters(int id,
      android.os.PersistableBundle extras, android.os.Bundle transientExtras) throws Exception {
    java.lang.reflect.Constructor<?> widest = null;
    for (java.lang.reflect.Constructor<?> each
        : android.app.job.JobParameters.class.getDeclaredConstructors()) {
      if (widest == null || each.getParameterCount() > widest.getParameterCount()) {
        widest = each;
      }
    }
    Class<?>[] types = widest.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      if (types[i] == int.class) {
        args[i] = i == java.util.Arrays.asList(types).indexOf(int.class) ? id : 0;
      } else if (types[i] == boolean.class) {
        args[i] = false;
      } else if (types[i] == android.os.PersistableBundle.class) {
        args[i] = extras;
      } else if (types[i] == android.os.Bundle.class) {
        args[i] = transientExtras;
      }
    }
    widest.setAccessible(true);
    return (android.app.job.JobParameters) widest.newInstance(args);
  }

  /** Starts the manifest's input method service on a text field of a plain activity. */
  private void startIme(String inputType) throws Exception {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    field = new EditText(activity);
    int type = 0;
    for (String flag : (inputType.isEmpty() ? "TYPE_CLASS_TEXT" : inputType).split("\\|")) {
      type |= (Integer) InputType.class.getField(flag).get(null);
    }
    field.setInputType(type);
    activity.setContentView(field);
    field.requestFocus();
    // Like a messaging app's field, it takes GIFs (the input method's commitContent).
    field.setOnReceiveContentListener(new String[] {"image/gif"}, (view, payload) -> null);
    EditorInfo editorInfo = new EditorInfo();
    inputConnection = new LoggingInputConnection(field.onCreateInputConnection(editorInfo));
    editorInfo.packageName = app.getPackageName();
    field.setId(android.R.id.edit);
    editorInfo.fieldId = field.getId();

    // The system lists the input method with the subtypes of its meta-data, the first one current.
    ResolveInfo resolved = app.getPackageManager().resolveService(
        new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName()),
        PackageManager.GET_META_DATA);
    InputMethodInfo info = new InputMethodInfo(app, resolved);
    ShadowInputMethodManager manager = shadowOf(app.getSystemService(InputMethodManager.class));
    manager.setInputMethodInfoList(List.of(info));
    manager.setEnabledInputMethodInfoList(List.of(info));
    manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));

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
    // The system shows the input method's window, so its views are attached as on a device; the
    // host has no window token to hand, so the window is given one of its own.
    java.lang.reflect.Method setToken =
        ime.getWindow().getClass().getDeclaredMethod("setToken", android.os.IBinder.class);
    setToken.setAccessible(true);
    setToken.invoke(ime.getWindow(), new android.os.Binder());
    ime.getWindow().show();
    if (tv) {
      // The TV's keyboard is shown (its input area visible), so that the D-pad's focus moves on it.
      ((View) inputView.getParent()).setVisibility(View.VISIBLE);
    }
    idle();
    layout(inputView);
    save(inputView, "ime");
    int icon = org.robolectric.util.ReflectionHelpers.getField(ime, "mStatusIcon");
    System.out.println("  status icon: " + (icon == 0 ? "none" : app.getResources().getResourceEntryName(icon)));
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

  private void pressKeys(int[] keyCodes) {
    long now = SystemClock.uptimeMillis();
    int meta = 0;
    for (int i = 0; i < 2 * keyCodes.length; i++) {
      boolean down = i < keyCodes.length;
      int keyCode = keyCodes[down ? i : 2 * keyCodes.length - 1 - i];
      // A held modifier's state goes with the events after its press, up to its release.
      int bit = switch (keyCode) {
        case KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> KeyEvent.META_SHIFT_ON;
        case KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> KeyEvent.META_ALT_ON;
        case KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> KeyEvent.META_CTRL_ON;
        default -> 0;
      };
      meta = down ? meta | bit : meta & ~bit;
      KeyEvent event = new KeyEvent(now, now, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP,
          keyCode, 0, meta);
      if (ime == null) {
        activity.dispatchKeyEvent(event);
      } else if (!(down ? ime.onKeyDown(keyCode, event) : ime.onKeyUp(keyCode, event))) {
        inputConnection.sendKeyEvent(event);
      }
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
    if (screen() != activity.getWindow().getDecorView()) {
      List<String> items = new ArrayList<>();
      collectTexts(screen(), items);
      System.out.println("  dialog shows: " + items);
    }
  }

  private void printTree(View view, String indent) {
    System.out.println(indent + view.getClass().getSimpleName()
        + (view.getId() == View.NO_ID ? "" : " " + idName(view))
        + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + " " + view.getWidth() + "x"
        + view.getHeight() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }

  private static void printTexts(View root) {
    List<String> texts = new ArrayList<>();
    collectTexts(root, texts);
    for (String text : texts) {
      System.out.println("  " + text);
    }
  }

  /** The page that each web view of the screen was asked to load. */
  private static void printWebViews(View view) {
    if (view instanceof android.webkit.WebView) {
      System.out.println("  web view loads "
          + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printWebViews(((ViewGroup) view).getChildAt(i));
      }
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

  /** Candidates are the views inside the innermost view whose id name mentions "candidate". */
  private void collectCandidates(View view, List<View> out) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view.getId() != View.NO_ID && idName(view).contains("candidate")
        && view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; out.isEmpty() && i < group.getChildCount(); i++) {
        collectCandidates(group.getChildAt(i), out);
      }
      boolean inner = !out.isEmpty();
      for (int i = 0; !inner && i < group.getChildCount(); i++) {
        if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
          out.add(group.getChildAt(i));
        }
      }
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; out.isEmpty() && i < group.getChildCount(); i++) {
        collectCandidates(group.getChildAt(i), out);
      }
    }
  }

  private View find(View view, String label) {
    return find(view, label, false);
  }

  /**
   * The visible view showing the label; with keysOnly, only a key that the keyboard's definition
   * binds by its id (the candidates' views have none).
   */
  private View find(View view, String label, boolean keysOnly) {
    if (view == null || view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (((view instanceof TextView && label.contentEquals(((TextView) view).getText()))
        || (view.getContentDescription() != null
            && label.contentEquals(view.getContentDescription()))
        || (view.getId() != View.NO_ID && label.equals(idName(view))))
        && (!keysOnly || isBoundKey(view) || isBoundKey((View) view.getParent()))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), label, keysOnly);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static boolean isBoundKey(View view) {
    return view instanceof com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView
        && view.getId() != View.NO_ID;
  }

  /** Taps the item of the screen's options menu (its overflow) with that title. */
  private boolean tapMenuItem(String title) {
    android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    for (int i = 0; i < menu.size(); i++) {
      if (title.contentEquals(menu.getItem(i).getTitle())) {
        return shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
      }
    }
    return false;
  }

  private String idName(View view) {
    try {
      return app.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }

  /**
   * A press and release at the view's centre, given to the root of its tree as a finger would,
   * falling back to a click on the clickable view it belongs to.
   */
  private static void touch(View view) {
    long now = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    View root = view;
    while (root.getParent() instanceof View) {
      x += root.getLeft() - ((View) root.getParent()).getScrollX();
      y += root.getTop() - ((View) root.getParent()).getScrollY();
      root = (View) root.getParent();
    }
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    boolean handled = root.dispatchTouchEvent(down);
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
    handled |= root.dispatchTouchEvent(up);
    down.recycle();
    up.recycle();
    if (!handled) {
      while (!view.isClickable() && view.getParent() instanceof View) {
        view = (View) view.getParent(); // the item that the plain view shows a part of
      }
      view.performClick();
    }
  }

  private static void layout(View view) {
    if (view == null || (view.isAttachedToWindow() && (view.getResources().getConfiguration().uiMode
        & android.content.res.Configuration.UI_MODE_TYPE_MASK)
        == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION)) {
      return; // a TV's shown window lays its views out itself, at the screen's size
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

  /** The field's connection, printing each edit that the input method makes through it. */
  private final class LoggingInputConnection extends InputConnectionWrapper {
    LoggingInputConnection(InputConnection target) {
      super(target, false);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
      System.out.println("  ic.commitText \"" + text + "\"");
      return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
      System.out.println("  ic.setComposingText \"" + text + "\"");
      return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean finishComposingText() {
      System.out.println("  ic.finishComposingText");
      return super.finishComposingText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
      System.out.println("  ic.deleteSurroundingText " + beforeLength + " " + afterLength);
      return super.deleteSurroundingText(beforeLength, afterLength);
    }

    /** Prints the content's URI and what the field reads from it, as the editor's app would. */
    @Override
    public boolean commitContent(android.view.inputmethod.InputContentInfo content, int flags,
        android.os.Bundle opts) {
      System.out.println("  ic.commitContent " + content.getContentUri());
      try (java.io.InputStream in = new java.io.FileInputStream(app.getContentResolver()
          .openFileDescriptor(content.getContentUri(), "r").getFileDescriptor())) {
        byte[] bytes = in.readAllBytes();
        System.out.println("  the provider gives " + bytes.length + " bytes: "
            + new String(bytes, 0, Math.min(6, bytes.length), java.nio.charset.StandardCharsets.ISO_8859_1)
            + "..., the same as the server's file: " + java.util.Arrays.equals(bytes,
                java.nio.file.Files.readAllBytes(new File("stubs/localserver/gifs",
                    content.getDescription().getLabel() + ".gif").toPath())));
      } catch (java.io.IOException e) {
        System.out.println("  the provider refuses it: " + e);
      }
      return true;
    }

    /** The host hands a key event from the input method to the focused field. */
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      System.out.println("  ic.sendKeyEvent " + event.getKeyCode()
          + (event.getAction() == KeyEvent.ACTION_DOWN ? " down" : " up"));
      return field.dispatchKeyEvent(event);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
      System.out.println("  ic.performEditorAction " + editorAction);
      return super.performEditorAction(editorAction);
    }
  }

  private static String simpleName(String className) {
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /** Runs the main looper until it and the background loads have settled. */
  private static void idle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      ImeOnField.idleEngine();
      Thread.sleep(30);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
