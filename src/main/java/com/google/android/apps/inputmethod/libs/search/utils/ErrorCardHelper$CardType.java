/*
 * Int constants for error card kinds, with NO_RESULTS equal to 0.
 */
package com.google.android.apps.inputmethod.libs.search.utils;

public @interface ErrorCardHelper$CardType
{
  public static final int NO_RESULTS = 0;
}
