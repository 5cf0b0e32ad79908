package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardGroupDef;

/** The values a {@link KeyboardGroupDef} copies: one slot per keyboard type, a name and a ratio. */
public final class KeyboardGroupDefBuilder {
  public String name;
  public float keyboardHeightRatio = 1.0f;
  public final int[][] layoutIds = new int[KeyboardGroupDef.KeyboardType.values().length][];
  public final boolean[] flags = new boolean[KeyboardGroupDef.KeyboardType.values().length];
  public final long[] timestamps = new long[KeyboardGroupDef.KeyboardType.values().length];
}
