/*
 * Builds a StyleProperty from a SparseArray of int-keyed holders, each holding a style sheet
 * property value.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StylePropertyValue;

import unnamed.ValueHolder;

public abstract interface StylePropertyFactory
{
  public abstract StyleProperty create(SparseArray<ValueHolder<StyleSheetProto$StylePropertyValue>> paramSparseArray);
}
