package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

/** A builder that reads its fields from an xml element and builds one definition. */
public interface IBuilder {
  IBuilder reset();

  Object build();

  IBuilder parse(SimpleXmlParser parser);
}
