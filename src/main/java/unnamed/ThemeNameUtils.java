package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto;

/** The title a theme package shows: its description, else a generic name. */
public final class ThemeNameUtils {
  private ThemeNameUtils() {}

  public static String getThemeName(
      Context context, ThemePackageProto.ThemePackageMetadata metadata) {
    return metadata.description.isEmpty()
        ? context.getString(R.string.customize_theme) : metadata.description;
  }
}
