package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import unnamed.KeyboardGroupDefBuilder;

/**
 * <code>KeyboardGroupDef</code> holds, for each {@link KeyboardType}, layout
 * ids, a flag and a timestamp, plus a group name and a keyboard height ratio.
 */
public final class KeyboardGroupDef {

  /**
   * KeyboardType specify the category of the keyboard
   */
  public enum KeyboardType {
    /** Prime keyboard category. */
    PRIME,

    /** Digit keyboard category. */
    DIGIT,

    /** Symbol keyboard category. */
    SYMBOL,

    /** Smiley keyboard category. */
    SMILEY,

    /** Emoticon keyboard category. */
    EMOTICON,

    /** Web keyboard category. */
    WEB,

    /** RecentUse keyboard category. */
    RECENT,

    /** Search keyboard category. */
    SEARCH_RESULT
  }

  /**
   * Built from a null builder, so it has no name and a height ratio of 1. Every layout id slot is
   * null, every flag is false and every timestamp is 0.
   */
  public static final KeyboardGroupDef DEFAULT = new KeyboardGroupDef(null);

  /** Layout ids indexed by {@link KeyboardType}. */
  public final int[][] layoutIds = new int[KeyboardType.values().length][];

  /** Flag indexed by {@link KeyboardType}. */
  public final boolean[] flags = new boolean[KeyboardType.values().length];

  /** Timestamp indexed by {@link KeyboardType}. */
  public final long[] timestamps = new long[KeyboardType.values().length];

  /** Keyboard group name. */
  public final String name;

  /** Keyboard height ratio. */
  public final float keyboardHeightRatio;

  /**
   * Copies all values from {@code builder}; a null builder gives a group with
   * no name and a height ratio of 1.
   */
  public KeyboardGroupDef(KeyboardGroupDefBuilder builder) {
    if (builder != null) {
      name = builder.name;
      keyboardHeightRatio = builder.keyboardHeightRatio;
      // There is one slot per KeyboardType, and the builder's arrays are indexed up to that
      // length, so each must be at least that long. The inner layout id arrays are assigned by
      // reference and stay shared with the builder.
      for (int i = 0; i < layoutIds.length; i++) {
        layoutIds[i] = builder.layoutIds[i];
        flags[i] = builder.flags[i];
        timestamps[i] = builder.timestamps[i];
      }
    } else {
      name = null;
      keyboardHeightRatio = 1.0f;
    }
  }

  public static KeyboardGroupDefBuilder createBuilder() {
    return new KeyboardGroupDefBuilder();
  }
}
