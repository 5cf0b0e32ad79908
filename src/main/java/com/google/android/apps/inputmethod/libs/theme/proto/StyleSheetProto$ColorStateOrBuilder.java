/*
 * Read methods shared by a ColorState and its builder: the state list as a whole, by count or by
 * index, and the optional color.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import java.util.List;

import unnamed.MessageOrBuilder;

public interface StyleSheetProto$ColorStateOrBuilder extends MessageOrBuilder {
  public List<StyleSheetProto$ColorState.ViewState> getStatesList(); public int getStatesCount(); public StyleSheetProto$ColorState.ViewState getStates(int index);
  public boolean hasColor(); public int getColor();
}
