/*
 * Read-only accessors for theme package metadata. Format version, name and preferKeyBorder each
 * have a presence check. Localized names, style sheet names and flavors are repeated and offered
 * as a whole list, by index and by count. Localized names use the LocalizedString message and
 * flavors use the ThemeFlavor message.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.util.List;

import unnamed.MessageLiteOrBuilder;

public interface ThemePackageProto$ThemePackageMetadataOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasFormatVersion();
  int getFormatVersion();

  boolean hasName();
  String getName();
  ByteString
      getNameBytes();

  List<ThemePackageProto$LocalizedString>
      getLocalizedNamesList();
  ThemePackageProto$LocalizedString getLocalizedNames(int index);
  int getLocalizedNamesCount();

  List<String>
      getStyleSheetsList();
  int getStyleSheetsCount();
  String getStyleSheets(int index);
  ByteString
      getStyleSheetsBytes(int index);

  List<ThemePackageProto$ThemeFlavor>
      getFlavorsList();
  ThemePackageProto$ThemeFlavor getFlavors(int index);
  int getFlavorsCount();

  boolean getPreferKeyBorder();
  boolean hasPreferKeyBorder();
}
