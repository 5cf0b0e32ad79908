/*
 * Runs a paged setup flow that is shown again whenever the version number in resources changes. A
 * static entry point checks config flags, device brand and a stored version to decide whether to
 * launch. onCreate records that version, loads page layouts from an array the subclass names,
 * wires the pager and buttons, and picks a start page from the input method's state. While setup
 * is unfinished, onPause posts a reminder notification and schedules a task that clears it, and
 * onResume clears it as well.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageIndicatorView;

/**
 * First run activity that shows the setup pages.
 */
public abstract class FirstRunActivity extends Activity implements PermissionsResultCallback {

  /**
   * Shared task scheduled after the reminder is posted; when it runs it cancels that reminder.
   */
  public static final PendingTasks.Task CALLBACK = new FirstRunCallback();

  /**
   * Preference key holding the first-run version last shown, which is compared with the resource
   * version.
   */
  private static final String HAD_FIRST_RUN = "HAD_FIRST_RUN";

  public BidiViewPager viewPager;

  public View backButton;

  public View nextButton;

  public View cancelButton;

  public PageIndicatorView pageIndicator;

  /**
   * Layout resource ids in display order, one per page; a 0 entry gets no page view.
   */
  public int[] pageLayouts;

  public String[] pageTitles;

  public String packageName; // the package name of this app.
  /**
   * Set in onCreate, saved from the pager in onStop and applied in onStart, so the flow resumes on
   * the same page.
   */
  public int startPage = 0;

  /**
   * Returns true only if the activity actually started. Skipped or disabled config, one device
   * brand, or a stored version equal to the resource version each return false. A missing key
   * reads as 0. NEW_TASK lets a non-activity context start it, and any exception is logged and
   * returns false.
   */
  public static boolean launchFirstRun(Context context, Class<? extends FirstRunActivity> activity) {
    boolean needFirstRun;
    if (ConfigUtil.isFirstRunSkipped(context)) {
      needFirstRun = false;
    } else if ("Xiaomi".equals(android.os.Build.BRAND)) {
      needFirstRun = false;
    } else if (ConfigUtil.isFirstRunDisabled(context)) {
      needFirstRun = false;
    } else {
      PreferenceStore store = PreferenceStore.getInstance(context);
      needFirstRun = (store.getInt(HAD_FIRST_RUN, 0) != getFirstRunVersion(context));
    }
    if (!needFirstRun) {
      return false;
    }
    try {
      Intent intent = new Intent(context, activity);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      KeyboardLogger.logMessage("Failed to start first run activity.");
      return false;
    }
  }

  /**
   * Complete only when the helper reports the input method both enabled and selected as default;
   * refresh runs before the query.
   */
  public static boolean isSetupComplete(Context context) {
    InputMethodHelper helper = new InputMethodHelper(context);
    InputMethodHelper.refresh();
    return helper.isEnabled() && helper.isDefaultSelected();
  }

  public static void markFirstRunDone(Context context) {
    PreferenceStore store = PreferenceStore.getInstance(context);
    store.putInt(HAD_FIRST_RUN, getFirstRunVersion(context));
  }

  private static int getFirstRunVersion(Context context) {
    return context.getResources().getInteger(R.integer.feed_first_run_version);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Recorded at creation rather than at completion, so an unfinished flow is not relaunched
    // automatically.
    markFirstRunDone(this);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setTitle(null);

    setContentView(R.layout.activity_first_run);

    packageName = getPackageName();

    FeaturePermissions featurePermissions = FeaturePermissions.getInstance(this);
    pageTitles = featurePermissions.getDeniedPermissions();

    pageLayouts = loadPageLayouts();

    if (pageLayouts == null || pageLayouts.length == 0) {
      throw new RuntimeException("First run activity should have at least one page.");
    }

    viewPager = (BidiViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(new FirstRunPagerAdapter(this));

    pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);
    // The indicator is optional in the layout and is hidden when there is only one page.
    if (pageIndicator != null) {
      pageIndicator.setPageCount(pageLayouts.length);
      if (pageLayouts.length == 1) {
        pageIndicator.setVisibility(View.GONE);
      }
    }

    backButton = findViewById(R.id.back);
    if (backButton != null) {
      backButton.setOnClickListener(new ActivityFinishClickListener(this));
    }

    nextButton = findViewById(R.id.next);
    if (nextButton != null) {
      nextButton.setOnClickListener(new NextButtonListener(this));
    }

    cancelButton = findViewById(R.id.cancel);
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new FinishButtonListener(this));
    }

    // Start page is the welcome page if not enabled, the done page if not default, otherwise the
    // page after done. With done at index 3 of 4 pages, that gives 4, which goToPage ignores, as
    // it ignores -1.
    InputMethodHelper helper = new InputMethodHelper(this);
    InputMethodHelper.refresh();
    if (!helper.isEnabled()) {
      startPage = indexOfPage(R.layout.page_warming_welcome);
    } else if (!helper.isDefaultSelected()) {
      startPage = indexOfPage(R.layout.page_done);
    } else {
      startPage = indexOfPage(R.layout.page_done) + 1;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registers with the permission helper while visible and removes any pending setup reminder.
    FeaturePermissions.getInstance(this).setActivity(this);

    cancelNotifications(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    FeaturePermissions.getInstance(this).clearActivity(this);
    if (!isSetupComplete(this)) {
      if (AttributeReader.isDebug()) {
        AttributeReader.showDebugMessage(
            this,
            AttributeReader.formatDebug(
                getResources().getString(R.string.setup_noti_title),
                getResources().getString(R.string.setup_noti_body)));
      }
      Notification notification;
      // The base getContentIntent returns null, so no reminder is posted unless a subclass
      // overrides it.
      PendingIntent contentIntent = getContentIntent();
      if (contentIntent != null) {
        Notification.Builder notificationBuilder =
            new Notification.Builder(this)
                .setSmallIcon(R.drawable.f_d_ic_icon_notification)
                .setContentTitle(getResources().getText(R.string.product_name))
                .setContentText(getResources().getText(R.string.setup_noti_content))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (AttributeReader.isDebug()) {
          AttributeReader.setDebugText(
              notificationBuilder, getResources().getString(R.string.setup_noti_body));
        }
        notification = notificationBuilder.build();
      } else {
        notification = null;
      }
      if (notification != null) {
        NotificationSender app = NotificationSender.from(this);
        // Tag is the package name with id 1, matching cancelNotifications so the reminder can be
        // removed later.
        String tag = packageName;
        Bundle extras = Preconditions.extrasOf(notification);
        // If the extras ask for the side channel, the notification is queued as a task and any
        // system copy is cancelled; otherwise it is posted directly.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
          app.enqueue(new NotifyTask(app.context.getPackageName(), 1, tag, notification));
          app.manager.cancel(tag, 1);
        } else {
          app.manager.notify(tag, 1, notification);
        }
        FirstRunActivity.CALLBACK.schedule();
      }
    }
  }

  protected PendingIntent getContentIntent() {
    return null;
  }

  @Override
  protected void onStart() {
    super.onStart();
    goToPage(startPage);
  }

  @Override
  protected void onStop() {
    super.onStop();
    startPage = viewPager.getCurrentItem();
    FeaturePermissions.getInstance(this).disableDeniedFeatures();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    FeaturePermissions.getInstance(this).onRequestPermissionsResult(requestCode,
            permissions,
            grantResults);
  }

  protected abstract int getPagesResId();

  /**
   * Reads each entry as a resource id, using 0 for non-resources, and recycles the array in
   * finally even if reading fails.
   */
  private final int[] loadPageLayouts() {
    TypedArray layoutArray = null;
    try {
      layoutArray = getResources().obtainTypedArray(getPagesResId());
      int[] result = new int[layoutArray.length()];
      for (int i = 0; i < result.length; i++) {
        result[i] = layoutArray.getResourceId(i, 0);
      }
      return result;
    } finally {
      if (layoutArray != null) {
        layoutArray.recycle();
      }
    }
  }

  public final int indexOfPage(int layoutId) {
    for (int i = 0; i < pageLayouts.length; ++i) {
      if (pageLayouts[i] == layoutId) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Positions out of range, including -1, are ignored; the jump is not animated.
   */
  final void goToPage(int position) {
    if (position >= 0 && position < pageLayouts.length) {
      viewPager.setCurrentItem(position, false);
    }
  }

  /**
   * Cancels the reminder with tag package name and id 1; on API 19 and below it also queues a
   * cancel task.
   */
  static void cancelNotifications(Context context) {
    String pkg = context.getPackageName();
    NotificationSender notificationManager = NotificationSender.from(context);
    notificationManager.manager.cancel(pkg, 1);
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
      notificationManager.enqueue(new CancelTask(notificationManager.context.getPackageName(), 1, pkg));
    }
  }
}
