package com.google.android.inputmethod.japanese;

import android.content.Context;

import unnamed.ConfigUtil;

/** Small helpers that the TV screens use. */
public final class MozcUtil {
  private MozcUtil() {}

  /** The version name of this package, as the manifest gives it. */
  public static String getVersionName(Context context) {
    return ConfigUtil.getAppVersion(context);
  }
}
