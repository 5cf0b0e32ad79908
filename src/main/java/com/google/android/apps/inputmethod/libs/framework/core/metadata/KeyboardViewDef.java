package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import android.util.SparseArray;

/**
 * One view of a keyboard: the layout inflated into the holder of its type, and the soft keys bound
 * to the layout's key views by view id.
 */
public final class KeyboardViewDef {

  /** Where the view is shown. */
  public enum Type {
    HEADER,
    BODY,
    FLOATING_CANDIDATES
  }

  /** The id of this view definition (the view id it is known by). */
  public final int id;
  public final Type type;
  public final int layoutId;
  /** Soft keys by the id of their view in the layout. */
  public final SparseArray<SoftKeyDef> softKeyDefs;
  /** The keyboard state (a sub-category) whose page this view shows; 0 for any. */
  public long state;

  public KeyboardViewDef(int id, Type type, int layoutId, SparseArray<SoftKeyDef> softKeyDefs) {
    this.id = id;
    this.type = type;
    this.layoutId = layoutId;
    this.softKeyDefs = softKeyDefs == null ? new SparseArray<SoftKeyDef>() : softKeyDefs.clone();
  }

  @Override
  public String toString() {
    return "KeyboardViewDef{" + type + ", layout=0x" + Integer.toHexString(layoutId) + ", keys="
        + softKeyDefs.size() + "}";
  }
}
