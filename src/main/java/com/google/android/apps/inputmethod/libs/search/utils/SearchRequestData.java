/*
 * Plain holder for a search query, its locale and a fallback locale.
 */
package com.google.android.apps.inputmethod.libs.search.utils;

import java.util.Locale;

public class SearchRequestData
{
  public String query;
  public Locale fallbackLocale;
  public Locale locale;
}
