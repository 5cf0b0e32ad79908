/*
 * Lets code without a visible activity ask for runtime permissions. start packs the request code
 * and permission names into an intent, and onCreate issues the request. The result goes to
 * FeaturePermissions, and then the activity closes.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FeaturePermissions;

/**
 * Requests permissions when no activity of the app is showing, hands the result to
 * FeaturePermissions and finishes.
 */
public class PermissionsActivity extends Activity {
  private static final String EXTRA_REQUEST_CODE = "request_code";
  private static final String EXTRA_PERMISSIONS = "permissions";

  public static void start(Context context, int requestCode, String[] permissions) {
    // NEW_TASK is required when the given context is not an activity, such as a service.
    Intent intent = new Intent(context, PermissionsActivity.class)
        .putExtra(EXTRA_REQUEST_CODE, requestCode)
        .putExtra(EXTRA_PERMISSIONS, permissions)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A non-null bundle means the activity was recreated, for example after rotation, while the
    // request was already pending. Asking again would then show a second dialog.
    if (savedInstanceState == null) {
      // If the request code extra is missing, it reads as 0.
      requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
          getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    FeaturePermissions.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Finishes whether or not any permission was granted.
    finish();
  }
}
