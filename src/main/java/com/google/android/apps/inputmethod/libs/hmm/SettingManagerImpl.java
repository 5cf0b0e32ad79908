/*
 * Declares three native calls that act on a setting manager reached through a long handle: two
 * enrollments that report a boolean result, and a load that returns the built-in scheme for a
 * decoder and plugin pair as bytes.
 */
package com.google.android.apps.inputmethod.libs.hmm;

class SettingManagerImpl {
  private native boolean nativeEnrollSetting(
      long nativeSettingManager, String caller, String settingName, int schemeId, String arg);
  
  private native boolean nativeEnrollSettingScheme(
      long nativeSettingManager, String decoder, String plugin, byte[] setting);
  
  private native byte[] nativeLoadBuiltInSettingScheme(
      long nativeSettingManager, String decoder, String plugin);
}
