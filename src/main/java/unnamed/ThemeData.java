package unnamed;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;

/** The theme index under the name the theme manager reads a downloaded index by. */
public final class ThemeData extends ThemeIndexProto$ThemeIndex {}
