package com.google.android.apps.inputmethod.libs.tv;

public final class R {
  public static final class Styleable {
    public static final int indexAttrIds0 = 0;
    public static final int indexAttrIds1 = 1;
    public static final int indexAttrIds2 = 2;
    public static final int indexAttrIds3 = 3;

    public static final int indexAttrIdsAlt0 = 0;
    public static final int indexAttrIdsAlt2 = 2;
    public static final int indexAttrIdsAlt3 = 3;
    public static final int indexAttrIdsAlt1 = 1;

    public static final int[] attrIds = {
      0x01010112, 0x010101a5, 0x7f0103ab, 0x7f0103ac
    };
    public static final int[] attrIdsAlt = {
      0x7f0103a9, 0x7f0103aa, 0x7f0103ab, 0x7f0103ac
    };
  }
}
