package com.google.android.apps.inputmethod.libs.japanese;

public final class R {
  public static final class Attributes {
    public static final int stateTwo = 2;
    public static final int stateOne = 1;
    public static final int[] attributeIds = { 2130772699, 2130772700, 2130772701 };
  }
}
