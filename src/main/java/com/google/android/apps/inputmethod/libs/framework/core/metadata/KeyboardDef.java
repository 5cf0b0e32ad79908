/*
 * Holds a parsed keyboard and converts it to and from a Parcel. writeToParcel flattens the view
 * definitions, their soft keys, actions and key data as nested counted lists. CREATOR reads the
 * same sequence back through the builders. The two must stay in step field by field. Enums travel
 * as ordinals, so reordering any constant changes what a stored parcel decodes to.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.ArrayList;
import java.util.List;

/**
 * A keyboard: the {@code IKeyboard} class that runs it, how its committed keys are remembered, and
 * its views. Parcelable, so that a parsed definition can be cached on disk.
 */
public final class KeyboardDef implements Parcelable {

  /** Which committed keys are recorded as recent keys. */
  public enum CommitMode {
    NONE,
    COMMITTED,
    COMMITTED_ACTION_ONLY
  }

  public final String className;
  public final long keyboardId1;
  public final long keyboardId2;
  public final CommitMode commitMode;
  public final KeyboardViewDef[] viewDefs;

  KeyboardDef(Builder builder) {
    this.className = builder.className;
    this.keyboardId1 = builder.keyboardId1;
    this.keyboardId2 = builder.keyboardId2;
    this.commitMode = builder.commitMode;
    // Copied into an array, so later changes to the builder's list do not reach this definition.
    this.viewDefs = builder.viewDefs.toArray(new KeyboardViewDef[0]);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** The flag says whether the definition is built for the disk cache (it changes nothing here). */
  public static Builder newBuilder(boolean cached) {
    // Ignores its flag and returns a plain builder, like newBuilder().
    return new Builder();
  }

  /**
   * Returns the view definition with the given id; with id 0, the first one of the given type. Null
   * when there is none.
   */
  public KeyboardViewDef getKeyboardViewDef(KeyboardViewDef.Type type, int id) {
    for (KeyboardViewDef viewDef : viewDefs) {
      // A nonzero id is matched on its own, ignoring type, while id 0 matches by type. With views
      // (id 3, type A) and (id 5, type B), asking for type A with id 5 returns the id 5 view.
      if (id != 0 ? viewDef.id == id : viewDef.type == type) {
        return viewDef;
      }
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(className);
    out.writeLong(keyboardId1);
    out.writeLong(keyboardId2);
    out.writeInt(commitMode.ordinal());
    out.writeInt(viewDefs.length);
    for (KeyboardViewDef viewDef : viewDefs) {
      out.writeInt(viewDef.id);
      out.writeInt(viewDef.type.ordinal());
      out.writeInt(viewDef.layoutId);
      out.writeLong(viewDef.state);
      out.writeInt(viewDef.softKeyDefs.size());
      // The SparseArray is walked by index, which yields keys in ascending id order.
      for (int i = 0; i < viewDef.softKeyDefs.size(); i++) {
        SoftKeyDef key = viewDef.softKeyDefs.valueAt(i);
        out.writeInt(key.id);
        out.writeInt(key.keyIndex);
        out.writeInt(key.enabled ? 1 : 0);
        out.writeInt(key.repeatDelay);
        out.writeInt(key.texts.length);
        for (CharSequence text : key.texts) {
          // A null text is written as a null string, so reading it back gives null again.
          out.writeString(text == null ? null : text.toString());
        }
        out.writeInt(key.actionDefs.length);
        for (ActionDef action : key.actionDefs) {
          out.writeInt(action.action.ordinal());
          out.writeInt(action.enabled ? 1 : 0);
          out.writeInt(action.repeatCount);
          // Two flags share one int: bit 1 is repeatable and bit 2 is triggersOnPress. A
          // repeatable action that fires on release writes 1, and one that fires on press writes
          // 3.
          out.writeInt((action.repeatable ? 1 : 0) | (action.triggersOnPress ? 2 : 0));
          out.writeStringArray(action.texts);
          out.writeInt(action.keyData.length);
          for (KeyData keyData : action.keyData) {
            out.writeInt(keyData.code);
            // -1 marks a missing type, since an ordinal is never negative.
            out.writeInt(keyData.type == null ? -1 : keyData.type.ordinal());
            // writeValue only accepts the value types Parcel supports and throws RuntimeException
            // for others, so key data must hold one of those types.
            out.writeValue(keyData.data);
          }
        }
      }
    }
  }

  public static final Parcelable.Creator<KeyboardDef> CREATOR =
      new Parcelable.Creator<KeyboardDef>() {
        @Override
        public KeyboardDef createFromParcel(Parcel in) {
          Builder builder = new Builder();
          builder.className = in.readString();
          builder.keyboardId1 = in.readLong();
          builder.keyboardId2 = in.readLong();
          // An ordinal outside the current enum throws ArrayIndexOutOfBoundsException, for example
          // for a parcel written when the enum had more constants.
          builder.commitMode = CommitMode.values()[in.readInt()];
          // One key builder serves every key; reset clears the previous key's fields before each
          // new key is read.
          SoftKeyDef.Builder keyBuilder = new SoftKeyDef.Builder();
          for (int v = in.readInt(); v > 0; v--) {
            int id = in.readInt();
            KeyboardViewDef.Type type = KeyboardViewDef.Type.values()[in.readInt()];
            int layoutId = in.readInt();
            long state = in.readLong();
            SparseArray<SoftKeyDef> keys = new SparseArray<>();
            for (int k = in.readInt(); k > 0; k--) {
              keyBuilder.reset();
              keyBuilder.id = in.readInt();
              keyBuilder.keyIndex = in.readInt();
              keyBuilder.enabled = in.readInt() != 0;
              keyBuilder.repeatDelay = in.readInt();
              int textCount = in.readInt();
              for (int t = 0; t < textCount; t++) {
                keyBuilder.setText(t, in.readString());
              }
              for (int a = in.readInt(); a > 0; a--) {
                ActionDef.Builder actionBuilder = new ActionDef.Builder();
                actionBuilder.action = Action.values()[in.readInt()];
                actionBuilder.enabled = in.readInt() != 0;
                actionBuilder.repeatCount = in.readInt();
                int repeat = in.readInt();
                actionBuilder.repeatable = (repeat & 1) != 0;
                actionBuilder.triggersOnPress = (repeat & 2) != 0;
                actionBuilder.texts = in.createStringArray();
                List<KeyData> keyData = new ArrayList<>();
                for (int d = in.readInt(); d > 0; d--) {
                  int code = in.readInt();
                  int kind = in.readInt();
                  // Java evaluates arguments left to right, so readValue runs after code and kind
                  // are read, matching the write order.
                  keyData.add(new KeyData(code, kind < 0 ? null : KeyData.Type.values()[kind],
                      in.readValue(KeyboardDef.class.getClassLoader())));
                }
                actionBuilder.keyData = keyData.toArray(new KeyData[0]);
                keyBuilder.addAction(actionBuilder.build(), false);
              }
              SoftKeyDef key = keyBuilder.build();
              // Keys are stored by id, so when two keys share an id only the later one is kept.
              keys.put(key.id, key);
            }
            KeyboardViewDef viewDef = new KeyboardViewDef(id, type, layoutId, keys);
            // Set after construction because the constructor used here has no state parameter.
            viewDef.state = state;
            builder.viewDefs.add(viewDef);
          }
          return builder.build();
        }

        @Override
        public KeyboardDef[] newArray(int size) {
          return new KeyboardDef[size];
        }
      };

  /** Builds a {@link KeyboardDef}; the keyboard XML handler fills it. */
  public static final class Builder {
    public String className;
    public long keyboardId1;
    public long keyboardId2;
    public CommitMode commitMode = CommitMode.NONE;
    public final List<KeyboardViewDef> viewDefs = new ArrayList<>();

    public KeyboardDef build() {
      return new KeyboardDef(this);
    }
  }
}
