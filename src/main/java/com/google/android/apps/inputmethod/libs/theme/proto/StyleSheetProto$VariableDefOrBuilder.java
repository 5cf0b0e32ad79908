/*
 * Read methods shared by a VariableDef and its builder: has/get pairs for the name, with its UTF-8
 * byte form, and for the value.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import unnamed.MessageOrBuilder;

public interface StyleSheetProto$VariableDefOrBuilder extends MessageOrBuilder {
  public boolean hasName(); public String getName(); public ByteString getNameBytes();
  public boolean hasValue(); public StyleSheetProto$StylePropertyValue getValue();
}
