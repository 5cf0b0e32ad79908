package com.google.android.apps.inputmethod.libs.gestureui;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.List;

/**
 * Delegate interface used to extract multiple KeyProtos from a single key.
 */
public interface IMultiKeyProtoExtractor {

  /**
   * Extract multiple KeyProtos from a single key.
   *
   * @param mainKey The main key to extract from
   * @param builder The key builder of the main key
   * @param keyList The list of extracted keys
   */
  void extractKeys(SoftKeyView mainKey, KeyboardLayoutProtoBuilder$KeyProtoBuilder builder, List<Object> keyList);
}
