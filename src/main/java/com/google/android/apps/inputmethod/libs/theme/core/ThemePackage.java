package com.google.android.apps.inputmethod.libs.theme.core;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleSheet;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto;

/** A theme package: its metadata and the style sheet it lays over the keyboard's views. */
public abstract class ThemePackage {
  public abstract ThemePackageProto.ThemePackageMetadata getMetadata();

  public abstract StyleSheetProto$StyleSheet getStyleSheet();
}
