package com.google.android.apps.inputmethod.libs.framework.module;

/** Keyboards that implement this support setQuery and getQuery. */
public interface IQueryableKeyboard {

  /** Sets the query of the keyboard. */
  void setQuery(String text);

  /** Get the query from the keyboard. */
  String getQuery();
}
