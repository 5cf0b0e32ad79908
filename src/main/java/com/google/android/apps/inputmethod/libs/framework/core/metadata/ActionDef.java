package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/** What a soft key does for one user action: the key data it sends and the texts it shows. */
public final class ActionDef {

  public final Action action;
  public final KeyData[] keyData;
  public final String[] texts;
  public final boolean enabled;
  public final int repeatCount;
  /** Whether a held key sends the action again and again. */
  public final boolean repeatable;
  /** Whether the action fires when the key goes down rather than when it is released. */
  public final boolean triggersOnPress;

  ActionDef(Builder builder) {
    this.action = builder.action;
    this.keyData = builder.keyData == null ? new KeyData[0] : builder.keyData.clone();
    this.texts = builder.texts == null ? new String[0] : builder.texts.clone();
    this.enabled = builder.enabled;
    this.repeatCount = builder.repeatCount;
    this.repeatable = builder.repeatable;
    this.triggersOnPress = builder.triggersOnPress;
  }

  /** A long press with several keys offers them in a popup; with one it just sends it. */
  public boolean hasPopup() {
    return keyData.length > 1;
  }

  /** Copies this definition into the builder and returns it. */
  public Builder fillBuilder(Builder builder) {
    builder.action = action;
    builder.keyData = keyData.clone();
    builder.texts = texts.clone();
    builder.enabled = enabled;
    builder.repeatCount = repeatCount;
    builder.repeatable = repeatable;
    builder.triggersOnPress = triggersOnPress;
    return builder;
  }

  /** Builds an {@link ActionDef}; its fields are set directly. */
  public static final class Builder {
    public Action action = Action.PRESS;
    public KeyData[] keyData;
    public String[] texts;
    public boolean enabled = true;
    public int repeatCount;
    public boolean repeatable;
    public boolean triggersOnPress = true;

    /** Returns a new builder holding the same values. */
    public Builder copy() {
      Builder copy = new Builder();
      copy.action = action;
      copy.keyData = keyData == null ? null : keyData.clone();
      copy.texts = texts == null ? null : texts.clone();
      copy.enabled = enabled;
      copy.repeatCount = repeatCount;
      copy.repeatable = repeatable;
      copy.triggersOnPress = triggersOnPress;
      return copy;
    }

    public ActionDef build() {
      return new ActionDef(this);
    }
  }
}
