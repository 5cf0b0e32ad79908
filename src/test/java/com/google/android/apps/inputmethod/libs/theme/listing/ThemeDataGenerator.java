/*
 * Builds theme data files from the two color tables. For each table row, themePackage zips a
 * metadata proto and a style sheet proto whose three rules set the keyboard background, the key
 * background and the label color. Landscape rows also get a solid PNG thumbnail in the keyboard
 * color. main writes the built-in packages under assets, and the landscape packages and thumbnails
 * under the server folder. It then writes two serialized indexes built by index(n) from the first
 * n landscape rows, and a JSON file pointing at the larger index. Paths are relative to the
 * working directory.
 */
package com.google.android.apps.inputmethod.libs.theme.listing;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StylePropertyValue;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleRule;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StyleSheet;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeInfo;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemePackageProto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import unnamed.MessageNano;
import unnamed.ThemeIndexEntry;

/**
 * Writes the theme data made for the project (run from the project's root): the built-in theme
 * packages and the embedded theme index under src/main/assets, and what the local theme server
 * serves under stubs/localserver/themes (an updated index with one more theme, the theme packages
 * and their thumbnails). A theme is three colors: keyboard, key and key label.
 */
public final class ThemeDataGenerator {
  /**
   * Each row holds the theme id, which is both the file name and the package title, then the
   * keyboard, key and label colors as ARGB hex.
   */
  static final String[][] BUILT_IN = {
    {"default", "FF263238", "FF37474F", "FFECEFF1"},
    {"light", "FFE0E0E0", "FFFFFFFF", "FF212121"},
    {"material_dark", "FF000000", "FF303030", "FFFFFFFF"},
    {"material_light", "FFECEFF1", "FFFFFFFF", "FF37474F"},
    {"holo_white", "FFF5F5F5", "FFE3F2FD", "FF0D47A1"},
  };
  /**
   * Each row holds the id used for file names and index entries, the display title, then the three
   * colors. index(n) takes the first n rows, so reordering the rows changes which theme the
   * embedded index lacks.
   */
  static final String[][] LANDSCAPES = {
    {"ocean", "Ocean", "FF0277BD", "FF4FC3F7", "FFFFFFFF"},
    {"forest", "Forest", "FF2E7D32", "FF81C784", "FF1B5E20"},
    {"desert", "Desert", "FFD84315", "FFFFCC80", "FF3E2723"},
  };

  public static void main(String[] args) throws IOException {
    File assets = new File("src/main/assets");
    File server = new File("stubs/localserver/themes");
    // The folders are made first because Files.write does not create missing parent directories
    // and would fail with an IOException.
    new File(assets, "themes").mkdirs();
    new File(server, "packages").mkdirs();
    new File(server, "thumbnails").mkdirs();
    for (String[] theme : BUILT_IN) {
      write(new File(assets, "themes/" + theme[0] + ".zip"),
          themePackage(theme[0], color(theme[1]), color(theme[2]), color(theme[3])));
    }
    for (String[] theme : LANDSCAPES) {
      write(new File(server, "packages/" + theme[0] + ".zip"),
          themePackage(theme[1], color(theme[2]), color(theme[3]), color(theme[4])));
      // The thumbnail takes the keyboard color, theme[2].
      write(new File(server, "thumbnails/" + theme[0] + ".png"), thumbnail(color(theme[2])));
    }
    // The embedded index knows the first two; the server's update adds the third.
    write(new File(assets, "theme_index_embedded.binarypb"), MessageNano.toByteArray(index(2)));
    // The server's index holds three themes, and the embedded one holds two.
    write(new File(server, "theme_index_v2.binarypb"), MessageNano.toByteArray(index(3)));
    write(new File(server, "theme_index_update_info.json"),
        "{\"version\": \"2\", \"url\": \"theme_index_v2.binarypb\"}".getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The value is parsed as a long because an opaque ARGB value overflows an int:
   * Integer.parseInt("FF263238", 16) throws NumberFormatException. The cast keeps the low 32 bits,
   * so "FFFFFFFF" becomes -1.
   */
  static int color(String argb) {
    return (int) Long.parseLong(argb, 16);
  }

  /**
   * Returns one "Landscapes" category holding the first themeCount rows of LANDSCAPES. A count
   * above 3 throws ArrayIndexOutOfBoundsException, and 0 gives an empty category. The URLs are
   * relative to the server folder main fills.
   */
  static ThemeIndexProto$ThemeIndex index(int themeCount) {
    ThemeIndexEntry category = new ThemeIndexEntry();
    category.categoryId = "category_landscapes";
    category.title = "Landscapes";
    category.themes = new ThemeIndexProto$ThemeInfo[themeCount];
    for (int i = 0; i < themeCount; i++) {
      ThemeIndexProto$ThemeInfo info = new ThemeIndexProto$ThemeInfo();
      info.themeId = LANDSCAPES[i][0];
      info.title = LANDSCAPES[i][1];
      info.thumbnailUrl = "thumbnails/" + LANDSCAPES[i][0] + ".png";
      info.packageUrl = "packages/" + LANDSCAPES[i][0] + ".zip";
      category.themes[i] = info;
    }
    ThemeIndexProto$ThemeIndex index = new ThemeIndexProto$ThemeIndex();
    index.themes = new ThemeIndexEntry[] {category};
    return index;
  }

  static byte[] themePackage(String title, int keyboard, int key, int label) throws IOException {
    ThemePackageProto.ThemePackageMetadata metadata = new ThemePackageProto.ThemePackageMetadata();
    metadata.version = 1;
    metadata.description = title;
    StyleSheetProto$StyleSheet sheet = new StyleSheetProto$StyleSheet();
    // The rules run in order: the keyboard background, then the key background, then the label
    // color with both the "key" and "keyboard" selectors.
    sheet.rules = new StyleSheetProto$StyleRule[] {
      rule(StyleSheetProto$StyleRule.StylePropertyName.BACKGROUND_COLOR, keyboard, "keyboard"),
      rule(StyleSheetProto$StyleRule.StylePropertyName.BACKGROUND_COLOR, key, "key"),
      rule(StyleSheetProto$StyleRule.StylePropertyName.COLOR, label, "key", "keyboard"),
    };
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the zip writes its central directory, so the bytes are read only after the try
    // block. Each putNextEntry closes the previous entry.
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry("metadata.binarypb"));
      zip.write(MessageNano.toByteArray(metadata));
      zip.putNextEntry(new ZipEntry("style_sheet.binarypb"));
      zip.write(MessageNano.toByteArray(sheet));
    }
    return bytes.toByteArray();
  }

  static StyleSheetProto$StyleRule rule(int property, int color, String... selectors) {
    StyleSheetProto$StyleRule rule = new StyleSheetProto$StyleRule();
    rule.selectors = selectors;
    rule.propertyName = property;
    rule.value = new StyleSheetProto$StylePropertyValue();
    rule.value.intValue = color;
    return rule;
  }

  static byte[] thumbnail(int color) throws IOException {
    // A 160 by 72 ARGB image, filled pixel by pixel with the one color.
    BufferedImage image = new BufferedImage(160, 72, BufferedImage.TYPE_INT_ARGB);
    for (int x = 0; x < 160; x++) {
      for (int y = 0; y < 72; y++) {
        image.setRGB(x, y, color);
      }
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(image, "png", bytes);
    return bytes.toByteArray();
  }

  /**
   * Files.write creates the file or truncates an existing one.
   */
  static void write(File file, byte[] data) throws IOException {
    Files.write(file.toPath(), data);
  }
}
