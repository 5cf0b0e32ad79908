/*
 * Read methods shared by a StyleRule and its builder: selectors by list, count, index or UTF-8
 * bytes, and has/get pairs for the optional property, value and variable.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.util.List;

import unnamed.MessageOrBuilder;

public interface StyleSheetProto$StyleRuleOrBuilder extends MessageOrBuilder {
  public List<String> getSelectorsList(); public int getSelectorsCount(); public String getSelectors(int index); public ByteString getSelectorsBytes(int index);
  public boolean hasProperty(); public StyleSheetProto$StyleRule.StylePropertyName getProperty();
  public boolean hasValue(); public StyleSheetProto$StylePropertyValue getValue();
  public boolean hasVariable(); public String getVariable(); public ByteString getVariableBytes();
}
