package unnamed;

import android.app.AlertDialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.inputmethod.japanese.R;
import com.google.common.base.Splitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers the settings, the input method service and the parsers share: dialogs over the
 * keyboard, preference screens, XML attributes, language tags, bitmaps and small collections.
 */
public final class DialogUtils {
  private DialogUtils() {}

  // ---- dialogs

  /**
   * Shows the dialog over the keyboard window that the token names; it is cancelled by a touch
   * outside when asked, and dims what is behind it by the amount when asked.
   */
  public static void show(AlertDialog dialog, IBinder token, boolean cancelOnTouchOutside,
      boolean dimBehind, float dimAmount) {
    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.token = token;
    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    window.setAttributes(params);
    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    if (dimBehind) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setDimAmount(dimAmount);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    dialog.show();
  }

  /** Switches to the first enabled voice input subtype; false when there is none. */
  public static boolean tryLaunchVoiceIme(InputMethodService service) {
    InputMethodManager manager =
        (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager == null) {
      return false;
    }
    for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
      for (InputMethodSubtype subtype : manager.getEnabledInputMethodSubtypeList(info, true)) {
        if ("voice".equals(subtype.getMode())) {
          service.switchInputMethod(info.getId(), subtype);
          return true;
        }
      }
    }
    return false;
  }

  // ---- settings screens

  public static boolean isMultiPane(PreferenceActivity activity) {
    return activity.onIsMultiPane();
  }

  public static boolean isSinglePane(PreferenceActivity activity) {
    return !activity.onIsMultiPane();
  }

  /**
   * The intent named by a header's arguments: "intent_action", with the optional "intent_data"
   * (a URI) and "intent_class" (an activity of this package). Null when they name no intent.
   */
  public static Intent createIntentFromArguments(Context context, Bundle arguments) {
    String action = arguments.getString("intent_action");
    String className = arguments.getString("intent_class");
    if (action == null && className == null) {
      return null;
    }
    Intent intent = new Intent(action);
    String data = arguments.getString("intent_data");
    if (data != null) {
      intent.setData(Uri.parse(data));
    }
    if (className != null) {
      intent.setClassName(context, className);
    }
    return intent;
  }

  public static boolean isSoundSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
  }

  /** Removes the preference keyed by the second string from the group keyed by the first. */
  public static void removePreference(Context context, PreferenceScreen screen, int groupKeyResId,
      int keyResId) {
    if (screen == null) {
      return;
    }
    Preference group = screen.findPreference(context.getString(groupKeyResId));
    Preference preference = screen.findPreference(context.getString(keyResId));
    if (group instanceof PreferenceGroup && preference != null) {
      ((PreferenceGroup) group).removePreference(preference);
    }
  }

  // ---- XML

  /** Throws unless the parser stands on an element of that name. */
  public static void checkElementName(SimpleXmlParser parser, String name) {
    String actual = parser.getParser().getName();
    if (!name.equals(actual)) {
      throw new IllegalStateException("Expected element <" + name + "> but found <" + actual + ">");
    }
  }

  /** The attribute's text, read through the resources when it names a string resource. */
  public static String getStringAttribute(Context context, AttributeSet attrs, String namespace,
      String name) {
    int resId = attrs.getAttributeResourceValue(namespace, name, 0);
    return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(namespace, name);
  }

  /** The attribute's int, or the id of the resource it names, or the default when absent. */
  public static int getIntAttribute(Context context, AttributeSet attrs, String namespace,
      String name, int defaultValue) {
    String value = attrs.getAttributeValue(namespace, name);
    if (value == null) {
      return defaultValue;
    }
    if (value.startsWith("@")) {
      return attrs.getAttributeResourceValue(namespace, name, defaultValue);
    }
    return attrs.getAttributeIntValue(namespace, name, defaultValue);
  }

  /** The attribute at the index split into its parts; a string resource is read first. */
  public static String[] splitAttributeValue(Context context, AttributeSet attrs, int index,
      Splitter splitter) {
    int resId = attrs.getAttributeResourceValue(index, 0);
    String value = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(index);
    List<String> parts = new ArrayList<>();
    if (value != null) {
      for (String part : splitter.split(value)) {
        parts.add(part);
      }
    }
    return parts.toArray(new String[0]);
  }

  // ---- languages

  /** "en_US" with '-' gives "en-US". */
  public static String toLanguageTag(String locale, char separator) {
    return locale == null ? null : locale.replace('_', separator).replace('-', separator);
  }

  public static String getLanguageTag(InputMethodSubtype subtype) {
    String tag = android.os.Build.VERSION.SDK_INT >= 24 ? subtype.getLanguageTag() : null;
    return TextUtils.isEmpty(tag) ? toLanguageTag(subtype.getLocale(), '-') : tag;
  }

  public static Locale toLocale(String tag) {
    return Locale.forLanguageTag(toLanguageTag(tag, '-'));
  }

  /** Same language, and same country where the target names one. */
  public static boolean matches(Locale locale, Locale target) {
    return locale.getLanguage().equals(target.getLanguage())
        && (target.getCountry().isEmpty() || target.getCountry().equals(locale.getCountry()));
  }

  // ---- bitmaps

  /** The part of the bitmap inside the rectangle, scaled by the factor. */
  public static Bitmap scaleBitmap(Bitmap bitmap, Rect source, float scale) {
    Bitmap part = Bitmap.createBitmap(bitmap, source.left, source.top, source.width(), source.height());
    int width = Math.max(1, Math.round(source.width() * scale));
    int height = Math.max(1, Math.round(source.height() * scale));
    return Bitmap.createScaledBitmap(part, width, height, true);
  }

  /** A copy of the bitmap blurred with a box of the radius (two passes), or null if it fails. */
  public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
    int r = Math.max(1, Math.round(radius));
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    try {
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      int[] pass = new int[pixels.length];
      boxBlur(pixels, pass, width, height, r, true);
      boxBlur(pass, pixels, width, height, r, false);
      Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      result.setPixels(pixels, 0, width, 0, 0, width, height);
      return result;
    } catch (RuntimeException | OutOfMemoryError e) {
      Logger.warn(e, "Cannot blur bitmap");
      return null;
    }
  }

  private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
    int lines = horizontal ? height : width;
    int length = horizontal ? width : height;
    for (int line = 0; line < lines; line++) {
      for (int i = 0; i < length; i++) {
        int a = 0, red = 0, green = 0, blue = 0, n = 0;
        for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
          int p = in[horizontal ? line * width + k : k * width + line];
          a += p >>> 24;
          red += (p >> 16) & 0xff;
          green += (p >> 8) & 0xff;
          blue += p & 0xff;
          n++;
        }
        out[horizontal ? line * width + i : i * width + line] =
            (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
      }
    }
  }

  // ---- views

  /** Appends one line per view of the tree, indented by depth. */
  public static void dumpViewHierarchy(View view, StringBuilder out, int depth) {
    for (int i = 0; i < depth; i++) {
      out.append("  ");
    }
    out.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        out.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        out.append(" id=0x").append(Integer.toHexString(view.getId()));
      }
    }
    out.append('\n');
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        dumpViewHierarchy(group.getChildAt(i), out, depth + 1);
      }
    }
  }

  /** Puts an error card with the message into the container. */
  public static void showErrorMessage(LayoutInflater inflater, ViewGroup container,
      String message) {
    View card = inflater.inflate(R.layout.search_error_card, container, false);
    ((TextView) card.findViewById(R.id.error_message)).setText(message);
    container.addView(card);
  }

  // ---- sharing

  /**
   * Shares the GIF into the editor as a content URI of the app's input content provider, which
   * opens it for the given package only. False when the editor does not take the GIF's type or
   * the GIF can't be had.
   */
  public static boolean shareGif(GifImage gif, Context context,
      IOpenableExtensionDelegate delegate, String packageName) {
    EditorInfo editorInfo = delegate.getCurrentInputEditorInfo();
    if (editorInfo == null || TextUtils.isEmpty(packageName)
        || editorInfo.contentMimeTypes == null) {
      return false;
    }
    boolean accepted = false;
    for (String type : editorInfo.contentMimeTypes) {
      accepted |= ClipDescription.compareMimeTypes(gif.mimeType, type);
    }
    if (!accepted) {
      return false;
    }
    File file;
    try {
      file = ImageLoaderManager.fetchFile(context, gif);
    } catch (IOException | ServerException e) {
      Logger.warning("DialogUtils", "Could not fetch %s: %s", gif.url, e);
      return false;
    }
    Uri uri = new Uri.Builder().scheme("content")
        .authority(ContentObservers.getAuthority(context, ".inputcontent"))
        .appendPath("inputContent")
        .appendQueryParameter("packageName", packageName)
        .appendQueryParameter("mimeType", gif.mimeType)
        .appendQueryParameter("fileName", file.getPath())
        .build();
    delegate.commitContent(new InputContentInfoCompat(uri,
        new ClipDescription(gif.id, new String[] {gif.mimeType}), Uri.parse(gif.url)));
    return true;
  }

  // ---- small helpers

  public static void checkArgument(boolean expression, String format, Object... args) {
    if (!expression) {
      throw new IllegalArgumentException(String.format(Locale.US, format, args));
    }
  }

  public static ToStringHelper toStringHelper(Object self) {
    Class<?> cls = self instanceof Class ? (Class<?>) self : self.getClass();
    return new ToStringHelper(cls.getSimpleName());
  }

  @SafeVarargs
  public static <T> ArrayList<T> newArrayList(T... items) {
    return new ArrayList<>(Arrays.asList(items));
  }

  @SafeVarargs
  public static <T> HashSet<T> newHashSet(T... items) {
    return new HashSet<>(Arrays.asList(items));
  }

  @SuppressWarnings("unchecked")
  public static <T> T[] toArray(List<? extends T> list, Class<T> type) {
    return list.toArray((T[]) Array.newInstance(type, list.size()));
  }

  /** The asset's bytes, or null when it cannot be read. */
  public static byte[] readAsset(AssetManager assets, String name) {
    try (InputStream in = assets.open(name)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } catch (IOException e) {
      Logger.warn(e, "Cannot read asset %s", name);
      return null;
    }
  }

  /** The id in braces, as the update protocol writes it. */
  public static String uuidToString(UUID uuid) {
    return "{" + uuid.toString().toUpperCase(Locale.US) + "}";
  }

  /** Merges the fields set in the source into the target. */
  public static <T extends MessageNano> T merge(T target, T source) {
    return MessageNano.mergeFrom(target, MessageNano.toByteArray(source));
  }

  /** Merges the fields set in the source session config into the target. */
  public static SessionConfig merge(SessionConfig target, SessionConfig source) {
    return target.mergeFrom(source);
  }

  /** The meta state that the keyboard's shift and caps lock states stand for. */
  public static int getKeyboardFlags(IKeyboard keyboard) {
    long states = keyboard.getStates();
    int flags = 0;
    if ((states & 1L) != 0L) {
      flags |= KeyEvent.META_SHIFT_ON;
    }
    if ((states & 2L) != 0L) {
      flags |= KeyEvent.META_CAPS_LOCK_ON;
    }
    return flags;
  }

  /** The theme's description, which names its resources' cache key. */
  public static IKeyboardTheme getThemeInfo(IKeyboardTheme theme) {
    return theme;
  }

  // ---- themes: a stored theme is a file in the app's files directory, named in the settings
  // as "files:" and the file's name.

  /** The directory that stored themes, the default one among them, are read from. */
  public static File getThemeDirectory(Context context) {
    return context.getFilesDir();
  }

  /** The spec of the theme stored in the named file of the theme directory. */
  public static KeyboardThemeSpec loadThemeSpec(Context context, String fileName) {
    return KeyboardThemeSpec.forAdditionalTheme(context, settingValueFromName(fileName));
  }

  /** The settings value that names a stored theme file. */
  public static String settingValueFromName(String fileName) {
    return "files:" + fileName;
  }

  /** The file name a downloaded theme is stored under. */
  public static String themeNameFromId(String themeId) {
    return "downloaded_theme_" + themeId;
  }

  /** Where a downloaded theme is stored. */
  public static String getDownloadPath(Context context, String themeId) {
    return new File(getThemeDirectory(context), themeNameFromId(themeId)).getPath();
  }

  /**
   * The stored theme package that a "files:" settings value names, or null when the value names
   * no stored file or the file can't be loaded.
   */
  public static ThemePackage loadThemePackage(Context context, String settingValue) {
    if (!settingValue.startsWith("files:")) {
      return null;
    }
    File file = new File(getThemeDirectory(context), settingValue.substring("files:".length()));
    return file.isFile() ? ZipThemePackage.load(file) : null;
  }

  /** Whether keys are drawn with borders, as the user last chose. */
  public static boolean isShowKeyBorderEnabled(Context context) {
    return PreferenceStore.getInstance(context).getBoolean(R.string.pref_key_enable_key_border, false);
  }

  /** The view type a search candidate's data names (1 a card title, 3 a note); 0 for a plain query. */
  public static int getViewType(Object data) {
    return data instanceof Number ? ((Number) data).intValue() : 0;
  }
}
