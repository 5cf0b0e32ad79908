/*
 * Read methods shared by a StylePropertyValue and its builder. Optional scalars come as a has
 * method plus a getter, so a caller can tell an unset field from one holding zero or an empty
 * string. Repeated fields come as a whole list, a count and an indexed getter, and the string
 * field also has a UTF-8 byte form.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.util.List;

import unnamed.MessageOrBuilder;

public interface StyleSheetProto$StylePropertyValueOrBuilder extends MessageOrBuilder {
  public boolean hasColor(); public int getColor();
  public boolean hasStringValue(); public String getStringValue(); public ByteString getStringValueBytes();
  @Deprecated public boolean hasDeprecatedUint32Value(); @Deprecated public int getDeprecatedUint32Value();
  @Deprecated public List<StyleSheetProto$ColorState> getDeprecatedColorStatesList(); @Deprecated public int getDeprecatedColorStatesCount(); @Deprecated public StyleSheetProto$ColorState getDeprecatedColorStates(int index);
  public List<StyleSheetProto$StylePropertyValue.Gravity> getGravitiesList(); public int getGravitiesCount(); public StyleSheetProto$StylePropertyValue.Gravity getGravities(int index);
  public List<StyleSheetProto$StylePropertyValue.ScaleMode> getScaleModesList(); public int getScaleModesCount(); public StyleSheetProto$StylePropertyValue.ScaleMode getScaleModes(int index);
  @Deprecated public boolean hasDeprecatedFloatValue(); @Deprecated public float getDeprecatedFloatValue();
  public boolean hasDoubleValue(); public double getDoubleValue();
}
