package com.google.android.apps.inputmethod.libs.framework.core;

/** An object taken from a pool, given back with {@link #recycle()}. */
public interface Recyclable {
  void recycle();
}
