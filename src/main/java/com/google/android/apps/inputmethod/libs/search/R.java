package com.google.android.apps.inputmethod.libs.search;

public final class R
{
  public static final class Styleable
  {
    public static final int[] attrs = { 2130772340 };
    public static final int zero = 0;
  }
}
