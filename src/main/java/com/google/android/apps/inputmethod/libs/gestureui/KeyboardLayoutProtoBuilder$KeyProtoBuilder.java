package com.google.android.apps.inputmethod.libs.gestureui;

/** Helper class for constructing a KeyProto. */
public class KeyboardLayoutProtoBuilder$KeyProtoBuilder {
}
