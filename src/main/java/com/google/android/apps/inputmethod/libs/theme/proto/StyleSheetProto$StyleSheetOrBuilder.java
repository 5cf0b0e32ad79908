/*
 * Read-only access to a style sheet's style rules and variable definitions, each as a whole list,
 * by count or by index.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import java.util.List;

import unnamed.MessageOrBuilder;

public interface StyleSheetProto$StyleSheetOrBuilder extends MessageOrBuilder {
  public List<StyleSheetProto$StyleRule> getRulesList(); public int getRulesCount(); public StyleSheetProto$StyleRule getRules(int index);
  public List<StyleSheetProto$VariableDef> getVariablesList(); public int getVariablesCount(); public StyleSheetProto$VariableDef getVariables(int index);
}
