package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.android.apps.inputmethod.libs.framework.core.Action;

import java.util.ArrayList;
import java.util.List;

/** A soft key: the view it is bound to, the texts it shows and its action per user action. */
public final class SoftKeyDef {

  /** The id of the key's view in the keyboard layout. */
  public final int id;
  public final int keyIndex;
  public final boolean enabled;
  public final CharSequence[] texts;
  public final ActionDef[] actionDefs;
  /** The time between the repeats of a held repeatable key, in ms; negative, no repeat. */
  public final int repeatDelay;

  SoftKeyDef(Builder builder) {
    this.id = builder.id;
    this.keyIndex = builder.keyIndex;
    this.enabled = builder.enabled;
    this.texts = builder.texts.toArray(new CharSequence[0]);
    this.actionDefs = builder.actionDefs.toArray(new ActionDef[0]);
    this.repeatDelay = builder.repeatDelay;
  }

  /** Returns the definition of the given action, or null when the key has none. */
  public ActionDef getActionDef(Action action) {
    for (ActionDef actionDef : actionDefs) {
      if (actionDef.action == action) {
        return actionDef;
      }
    }
    return null;
  }

  public boolean hasAction(Action action) {
    return getActionDef(action) != null;
  }

  /** Returns the label shown on the key: its first text, else its press action's text. */
  public CharSequence getLabel() {
    if (texts.length > 0 && texts[0] != null) {
      return texts[0];
    }
    ActionDef press = getActionDef(Action.PRESS);
    return press != null && press.texts.length > 0 ? press.texts[0] : null;
  }

  /** Builds a {@link SoftKeyDef}; reusable after {@link #reset()}. */
  public static final class Builder {
    public int id;
    public int keyIndex;
    public boolean enabled = true;
    public int repeatDelay = -1;
    final List<CharSequence> texts = new ArrayList<>();
    final List<ActionDef> actionDefs = new ArrayList<>();

    public Builder reset() {
      id = 0;
      keyIndex = 0;
      enabled = true;
      repeatDelay = -1;
      texts.clear();
      actionDefs.clear();
      return this;
    }

    public Builder setText(int index, CharSequence text) {
      while (texts.size() <= index) {
        texts.add(null);
      }
      texts.set(index, text);
      return this;
    }

    /** Adds the action; with replace set, an earlier action of the same kind is replaced. */
    public Builder addAction(ActionDef actionDef, boolean replace) {
      if (replace) {
        for (int i = 0; i < actionDefs.size(); i++) {
          if (actionDefs.get(i).action == actionDef.action) {
            actionDefs.set(i, actionDef);
            return this;
          }
        }
      }
      actionDefs.add(actionDef);
      return this;
    }

    public SoftKeyDef build() {
      return new SoftKeyDef(this);
    }
  }
}
