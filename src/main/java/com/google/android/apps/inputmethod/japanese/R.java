package com.google.android.apps.inputmethod.japanese;

public final class R {

    public static final class Styleable {
        public static final int[] attrIds = {
            2130772678,
            2130772702
        };
    }
}
