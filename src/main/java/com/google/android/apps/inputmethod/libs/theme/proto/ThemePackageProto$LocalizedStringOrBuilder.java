/*
 * Read-only view shared by the message and its Builder: for value and for locale, a presence
 * check, the string and its UTF-8 bytes.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import unnamed.MessageLiteOrBuilder;

public interface ThemePackageProto$LocalizedStringOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasValue();
  String getValue();
  ByteString
      getValueBytes();

  boolean hasLocale();
  String getLocale();
  ByteString
      getLocaleBytes();
}
