/*
 * Read-only view shared by ThemeFlavor and its Builder: the flavor type with its presence check,
 * plus list, indexed and counted access to the style sheet names.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.util.List;

import unnamed.MessageLiteOrBuilder;

public interface ThemePackageProto$ThemeFlavorOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasType();
  ThemePackageProto$ThemeFlavor.FlavorType getType();

  List<String>
      getStyleSheetsList();
  int getStyleSheetsCount();
  String getStyleSheets(int index);
  ByteString
      getStyleSheetsBytes(int index);
}
