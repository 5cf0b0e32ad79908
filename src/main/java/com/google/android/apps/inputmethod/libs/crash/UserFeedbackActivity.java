package com.google.android.apps.inputmethod.libs.crash;

import android.app.Activity;
import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the user's feedback through the system's report action, tagged with the category the
 * subclass names, then finishes. Nothing is shown.
 */
public abstract class UserFeedbackActivity extends Activity {
  /** The extra holding the category tag in the sent intent. */
  public static final String EXTRA_CATEGORY_TAG = "category_tag";

  protected abstract String getCategoryTag();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(createReportIntent());
    finish();
  }

  /** The report of this app, to be filled in and sent by the system's feedback activity. */
  protected Intent createReportIntent() {
    ApplicationErrorReport report = new ApplicationErrorReport();
    report.type = ApplicationErrorReport.TYPE_NONE;
    report.packageName = getPackageName();
    report.processName = getApplicationInfo().processName;
    report.installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
    report.time = System.currentTimeMillis();
    report.systemApp = false;
    Intent intent = new Intent(Intent.ACTION_APP_ERROR);
    intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
    intent.putExtra(EXTRA_CATEGORY_TAG, getCategoryTag());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
