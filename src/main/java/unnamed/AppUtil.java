/*
 * Holds static helpers for the input method, plus the preference hooks. onAttach turns stored
 * keyboard-mode and layout preferences into integer flags on Globals, and onRefresh hands Globals
 * a config built from the stored settings. readZipEntry loads one archive entry into a ByteBuffer.
 * For stored entries it walks the central directory by hand using the little-endian readers below;
 * for deflated entries it streams through the inflater. The other helpers build and show dialogs
 * and toasts, load bundled training data, dump memory counters, register files with the download
 * manager and parse enum names case-insensitively.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Debug;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Defines utility functions used globally in the IME. */
public final class AppUtil implements PreferenceHooks.Callback {
  /**
   * Records values derived from the preferences in the given globals.
   */
  @Override
  public final void onAttach(Context context, Globals globals, PreferenceStore preferences) {
    Resources res = context.getResources();
    PrefKeys keys = PrefKeys.get(context);

    // Each setting lives under a primary and a secondary key from PrefKeys, so the two variants
    // get separate flags. A missing string reads as empty, which toModeIndex maps to 0.
    String primaryKey = keys.primaryKey(res, 2131821461);
    String secondaryKey = keys.secondaryKey(res, 2131821461);
    int n0 = toModeIndex(res, preferences.getString(primaryKey, ""));
    int n1 = toModeIndex(res, preferences.getString(secondaryKey, ""));

    primaryKey = keys.primaryKey(res, R.string.pref_numkey_zen);
    secondaryKey = keys.secondaryKey(res, R.string.pref_numkey_zen);
    boolean z0 = preferences.getBoolean(primaryKey, false);
    boolean z1 = preferences.getBoolean(secondaryKey, false);
    // The derived mode uses 2 when the zen flag is on or the mode is 3, and passes the mode
    // through otherwise. So n0 = 3 gives n2 = 2, n0 = 1 with z0 false gives 1, and n0 = 1 with z0
    // true gives 2.
    int n2 = (!z0 && n0 != 3) ? n0 : 2;
    int n3 = (!z1 && n1 != 3) ? n1 : 2;
    // Every write goes through applyIfEnabled, so nothing is recorded while globals is disabled.
    applyIfEnabled(globals, 7, n0);
    applyIfEnabled(globals, 8, n1);
    applyIfEnabled(globals, 27, n2);
    applyIfEnabled(globals, 28, n3);

    primaryKey = keys.primaryKey(res, 2131821497);
    secondaryKey = keys.secondaryKey(res, 2131821497);
    boolean flag0 = isNonDefaultValue(res, preferences, primaryKey);
    boolean flag1 = isNonDefaultValue(res, preferences, secondaryKey);

    // Record whether the stored values differ from the default.
    applyIfEnabled(globals, 25, flag0 ? 1 : 0);
    applyIfEnabled(globals, 26, flag1 ? 1 : 0);
  }

  /**
   * Compares the stored int (0 when absent) with the default resource string parsed as an int.
   * Integer.parseInt throws NumberFormatException if that string is not a plain integer.
   */
  private static boolean isNonDefaultValue(Resources res, PreferenceStore preferences, String key) {
    return preferences.getIntValue(key, 0) != Integer.parseInt(
        res.getString(R.string.default_num_key_layout_pref));
  }

  /**
   * Matches the stored name against three resource strings and returns 1, 2 or 3. Any other value,
   * including the empty string read for a missing preference, gives 0.
   */
  private static int toModeIndex(Resources res, String modeName) {
    if (modeName.equals(res.getString(R.string.table_value_qwerty_full_ascii))) {
      return 1;
    }
    if (modeName.equals(res.getString(R.string.table_value_qwerty_half_ascii))) {
      return 2;
    }
    if (modeName.equals(res.getString(R.string.table_value_tenkey))) {
      return 3;
    }
    return 0;
  }

  private static void applyIfEnabled(Globals globals, int flag, int value) {
    if (globals.isEnabled()) {
      globals.set(flag, value);
    }
  }

  /**
   * Refresh when PrefStore is updated.
   */
  @Override
  public final void onRefresh(Globals globals, PreferenceStore preferences) {
    // Converts the current settings data with ConfigCodec and passes the result to globals. The
    // flags written by onAttach are not touched here.
    globals.setConfig(ConfigCodec.toConfig(preferences.settings.data));
  }

  /** Read zip file entry to memory. */
  public static ByteBuffer readZipEntry(
      ZipFile zipFile, String entryName) throws IOException {
    // getEntry returns null for an unknown name, and that case is reported as an IOException like
    // the other read failures.
    ZipEntry entry = zipFile.getEntry(entryName);
    if (entry == null) {
      throw new IOException(entryName + " is not found.");
    }
    // Only STORED and DEFLATED are handled; any other compression method falls through to the
    // exception below.
    switch (entry.getMethod()) {
      case ZipEntry.STORED:
        return readStoredEntry(zipFile, entry);
      case ZipEntry.DEFLATED:
        return readDeflatedEntry(zipFile, entry);
    }
    throw new IOException("Unsuppoerted storing method.");
  }

  private static ByteBuffer readStoredEntry(ZipFile zipFile, ZipEntry entry)
      throws IOException {
    // Stored entries do not go through ZipFile's stream. The archive is reopened by path as a
    // RandomAccessFile, and the entry is located through its central directory.
    RandomAccessFile fp = new RandomAccessFile(zipFile.getName(), "r");
    ByteBuffer buffer;
    try {
      ZipEndRecord endRecord = new ZipEndRecord(fp);
      // Reads the central directory start offset from byte 16 of a 22-byte
      // end-of-central-directory record. The record is taken to sit at the very end of the file,
      // which matches an archive with no trailing comment.
      ZipCentralDir centralDir = new ZipCentralDir(endRecord.file, readNonNegativeInt(endRecord.file, endRecord.file.length() - 22 + 16));
      long offset = centralDir.offset;
      String entryName = entry.getName();
      byte[] buf = new byte[256];
      while (true) {
        // 'PK12'
        if (readLittleEndianInt(centralDir.file, offset) != 0x02014b50L) {
          throw new IOException(
              "Invalid CENSIG signature at " + offset);
        }
        // Central directory header fields follow the ZIP format. Offset 28 is the name length, 30
        // and 32 are the extra field and comment lengths, 20 is the compressed size and 42 is the
        // local header offset. The name starts after the fixed 46-byte header.
        int length = readLittleEndianShort(centralDir.file, offset + 28);
        // The name buffer holds 256 bytes, so longer names are rejected before the read.
        if (length > 256) {
          throw new IOException(
              "Too long file name length ;" + length);
        }
        centralDir.file.seek(offset + 46);
        centralDir.file.read(buf, 0, length);
        // Names are decoded as UTF-8 and compared exactly with ZipEntry.getName().
        if (entryName.equals(new String(buf, 0, length, "UTF-8"))) {
          // For a stored entry the compressed size equals the data size. ZipDataMap is built from
          // the local header offset and that size.
          int u0 = readNonNegativeInt(centralDir.file, offset + 42);
          int u1 = readNonNegativeInt(centralDir.file, offset + 20);
          ZipDataMap map = new ZipDataMap(centralDir.file, u0, u1);
          buffer = map.map();
          break;
        }
        short u0 = readLittleEndianShort(centralDir.file, offset + 30);
        short u1 = readLittleEndianShort(centralDir.file, offset + 32);
        // Moves to the next header. With a 10-byte name and no extra field or comment, the next
        // one starts 56 bytes on. The loop has no count limit and ends on a match or when a
        // signature check throws.
        offset += 46 + length + u0 + u1;
      }
    } catch (Throwable e) {
      // The file is closed on both paths; on failure it is closed before the original error is
      // rethrown.
      Closeables.close(fp, true);
      throw e;
    }
    Closeables.close(fp, false);
    return buffer;
  }

  private static ByteBuffer readDeflatedEntry(ZipFile zipFile, ZipEntry entry)
        throws IOException {
    // getSize is the uncompressed size and is -1 when unknown, which the negative check rejects.
    // The buffer is sized to exactly that many bytes.
    int size = (int) entry.getSize();
    if (size < 0) {
      throw new IOException("Broken ZIP file (negative size)");
    }
    ByteBuffer buffer = ByteBuffer.allocateDirect(size);
    ReadableByteChannel channel = Channels.newChannel(zipFile.getInputStream(entry));
    try {
      // A channel read may return fewer bytes than requested, so reading repeats until the buffer
      // is full. A -1 before then means the entry is shorter than its recorded size. The buffer is
      // returned with its position at size, not flipped.
      while (buffer.position() != size) {
        if (channel.read(buffer) < 0) {
          throw new IOException("Broken ZIP file (unexpected end of entry)");
        }
      }
    } catch (Throwable e) {
      Closeables.close(channel, true);
      throw e;
    }
    Closeables.close(channel, false);
    return buffer;
  }

  public static short readLittleEndianShort(RandomAccessFile file, long offset)
      throws IOException {
    file.seek(offset);
    // RandomAccessFile reads big-endian, so the bytes are swapped: bytes 0x0A 0x00 read as 0x0A00
    // and become 10. Values of 0x8000 and above come out negative and are rejected, which caps the
    // result at 32767.
    short result = Short.reverseBytes(file.readShort());
    if (result < 0) {
      throw new IOException("Unexpected negative value ; offset = " + offset + ", value = " + result);
    }
    return result;
  }

  private static int readNonNegativeInt(RandomAccessFile file, long offset) throws IOException {
    // Applies the same negativity check to 4-byte fields, so offsets and sizes above
    // Integer.MAX_VALUE raise an IOException.
    int result = readLittleEndianInt(file, offset);
    if (result < 0) {
      throw new IOException(
          "Unexpected negative value ; offset = " + offset + ", value = " + result);
    }
    return result;
  }

  /** Read 4 byte little endian number from file with given offset. */
  public static int readLittleEndianInt(RandomAccessFile file, long offset)
      throws IOException {
    file.seek(offset);
    // Swaps the big-endian readInt result, so bytes 0x50 0x4B 0x01 0x02 yield 0x02014b50. Unlike
    // the short reader, a negative result is returned as is.
    return Integer.reverseBytes(file.readInt());
  }

  /**
   * Returns PackageInfo or null if the package couldn't be found.
   */
  public static PackageInfo getPackageInfoOrNull(Context context, String packageName) {
    try {
      // Flags 0 request no optional PackageInfo fields.
      return context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.log("AgsaUtil", "Package %s not found.", packageName);
      return null;
    }
  }

  public static TrainingDataSet loadTrainingData(Context context) throws IOException {
    AssetManager assetManager = context.getAssets();
    String fileName = "training_data_dynamic_proto_stripped.protoset";
    // The asset name is fixed. The stream is closed in the finally block whether parsing succeeds
    // or throws.
    InputStream stream = assetManager.open(fileName);
    try {
      return ProtoParser.parse(TrainingDataSet.DEFAULT_INSTANCE, stream);
    } finally {
      stream.close();
    }
  }

  public static AlertDialog createConfirmDialog(Context context, CharSequence title,
      CharSequence message, Runnable onOk, Runnable onCancel) {
    // The dialog is not cancelable, so back presses and outside touches do not dismiss it; only
    // the two buttons do.
    AlertDialog dialog =
        new AlertDialog.Builder(context).setCancelable(false).create();

    dialog.setButton(AlertDialog.BUTTON_POSITIVE,
        context.getText(android.R.string.ok),
        new PositiveButtonListener(onOk));
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
        context.getText(android.R.string.cancel),
        new NegativeButtonListener(onCancel));

    if (title != null) {
      dialog.setTitle(title);
    }
    dialog.setMessage(message);

    // The dialog is shown before the message view is looked up, because AlertDialog builds its
    // content views when first shown. Passing a null token leaves the window settings untouched.
    showDialogWithToken(dialog, null, false, false, 0.0f);

    TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
    if (message instanceof SpannableString) {
      SpannableString spName = (SpannableString) message;
      ClickableSpan spans[] = spName.getSpans(0, message.length(), ClickableSpan.class);
      if (spans.length > 0) {
        // Only enable movement method if there are clickable spans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
    // setMovementMethod turns on clickable and long-clickable for the TextView, so both are
    // switched off again here.
    messageView.setClickable(false);
    messageView.setLongClickable(false);
    return dialog;
  }

  public static void showDialogWithToken(Dialog dialog,
      IBinder token, boolean forceNew,
      boolean notMakeFocused, float dimAmount) {
    // With no token, the dialog is only shown and the other arguments are ignored. With a token,
    // the window is attached to that token as an attached application dialog.
    if (token != null) {
      Window window = dialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.token = token;
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
      window.setAttributes(params);
      // When forceNew is false, the window is made not focusable. A positive dimAmount dims what
      // lies behind it, while 0 leaves dimming as it was. notMakeFocused adds
      // FLAG_ALT_FOCUSABLE_IM.
      if (!forceNew) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      }
      if (dimAmount > 0.0F) {
        window.setDimAmount(dimAmount);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
      if (notMakeFocused) {
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      }
    }
    dialog.show();
  }

  /** Dumps memory information to {outDir}/{fileName}.log. */
  public static File dumpMemoryInfo(
      File outDir, String fileName) throws FileNotFoundException {
    File outFile = new File(outDir, fileName + ".log");
    PrintWriter out = null;
    try {
      // The PrintWriter constructor throws FileNotFoundException if the file cannot be created.
      // The finally block closes the writer only when it was opened.
      out = new PrintWriter(outFile);
      Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
      Debug.getMemoryInfo(memInfo);
      // getFields lists public fields only, and static ones are skipped, so only per-instance
      // counters are written, one "name: value" line each. An inaccessible field is reported and
      // the loop continues.
      for (Field field : Debug.MemoryInfo.class.getFields()) {
        try {
          if (Modifier.isStatic(field.getModifiers())) {
            continue;
          }
          String fieldName = field.getName();
          String fieldValue = field.get(memInfo).toString();
          out.println(fieldName + ": " + fieldValue);
        } catch (IllegalAccessException e) {
          ErrorReporter.instance.report(e);
        }
      }
    } finally {
      if (out != null) {
        out.close();
      }
    }
    return outFile;
  }

  public static void registerCompletedDownload(
      Context context, File resultFile, String description) {
    // The file name becomes the title. The file is marked not scannable by the media scanner and
    // given a generic binary MIME type, along with its full path and current length, and a
    // notification is shown.
    DownloadManager downloadManager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // Register the file on download manager.
    downloadManager.addCompletedDownload(
        resultFile.getName(), description, false,
        "application/octet-stream", resultFile.getAbsolutePath(), resultFile.length(),
        true);
  }

  public static void showToast(Context context, String message) {
    Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
    toast.show();
  }

  public static <T extends Enum<T>> T parseEnumOrDefault(String name, T defaultValue) {
    try {
      // Names are upper-cased with Locale.US, so "tenkey" matches TENKEY whatever the device
      // locale. A null name returns the default without logging; an unknown name logs the
      // exception message and returns the default. defaultValue must be non-null, since its
      // declaring class picks the enum type.
      return (name != null) ? Enum.valueOf(defaultValue.getDeclaringClass(),
          name.toUpperCase(Locale.US)) : defaultValue;
    } catch (IllegalArgumentException e) {
      String message = e.getMessage();
      Logger.warn(message == null ? "null" : message);
      return defaultValue;
    }
  }

  public static <T extends Enum<T>> T parseEnum(String name, Class<T> enumType) {
    try {
      // Performs the same lookup with an explicit type, returning null both for a null name and
      // for an unknown one.
      return (name != null) ? Enum.valueOf(enumType, name.toUpperCase(Locale.US)) : null;
    } catch (IllegalArgumentException e) {
      String message = e.getMessage();
      Logger.warn(message == null ? "null" : message);
      return null;
    }
  }
}
