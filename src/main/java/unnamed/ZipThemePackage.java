/*
 * Reads a theme package from a zip stream. Every entry is read fully into memory. The entry named
 * metadata.binarypb is parsed as the package metadata and style_sheet.binarypb is merged into a
 * style sheet. A package is returned only when metadata was found. The File overload wraps the
 * stream overload and turns any IOException or RuntimeException into a logged warning and a null
 * result.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleSheet;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A theme package stored as a zip file: its metadata in metadata.binarypb and its style sheet in
 * style_sheet.binarypb.
 */
public final class ZipThemePackage extends ThemePackage {
  public static final String METADATA_ENTRY = "metadata.binarypb";
  public static final String STYLE_SHEET_ENTRY = "style_sheet.binarypb";

  public final ThemePackageProto.ThemePackageMetadata metadata;
  public final StyleSheetProto$StyleSheet styleSheet;

  private ZipThemePackage(
      ThemePackageProto.ThemePackageMetadata metadata, StyleSheetProto$StyleSheet styleSheet) {
    this.metadata = metadata;
    this.styleSheet = styleSheet;
  }

  /** The package in the file, or null when it can't be read or holds no metadata. */
  public static ZipThemePackage load(File file) {
    try (InputStream in = new FileInputStream(file)) {
      return load(in);
    } catch (IOException | RuntimeException e) {
      Logger.warn("ZipThemePackage", "Failed to load %s: %s", file, e);
      return null;
    }
  }

  public static ZipThemePackage load(InputStream in) throws IOException {
    ThemePackageProto.ThemePackageMetadata metadata = null;
    // The style sheet starts as an empty message, not null, so a package without
    // style_sheet.binarypb still returns an empty sheet from getStyleSheet.
    StyleSheetProto$StyleSheet styleSheet = new StyleSheetProto$StyleSheet();
    ZipInputStream zip = new ZipInputStream(in);
    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      // ZipInputStream.read returns -1 at the end of the current entry, so each entry's bytes are
      // collected separately before getNextEntry moves on.
      for (int n; (n = zip.read(chunk)) > 0; ) {
        bytes.write(chunk, 0, n);
      }
      if (METADATA_ENTRY.equals(entry.getName())) {
        // A later metadata entry replaces an earlier one because each parse starts from a new
        // message, while repeated style-sheet entries are merged into the same message.
        metadata = MessageNano.mergeFrom(
            new ThemePackageProto.ThemePackageMetadata(), bytes.toByteArray());
      } else if (STYLE_SHEET_ENTRY.equals(entry.getName())) {
        styleSheet = MessageNano.mergeFrom(styleSheet, bytes.toByteArray());
      }
    }
    return metadata == null ? null : new ZipThemePackage(metadata, styleSheet);
  }

  @Override
  public ThemePackageProto.ThemePackageMetadata getMetadata() {
    return metadata;
  }

  @Override
  public StyleSheetProto$StyleSheet getStyleSheet() {
    return styleSheet;
  }
}
