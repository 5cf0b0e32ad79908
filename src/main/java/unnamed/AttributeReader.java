package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.UserManager;
import android.util.AttributeSet;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * Reads the attributes of views inflated from XML, where a value is either given in place or
 * refers to a resource, and shows debug messages.
 */
public final class AttributeReader {
  private AttributeReader() {}

  /** An int attribute, in place or from an integer resource; a reference to any other resource gives its id. */
  public static int readIntAttribute(
      Context context, AttributeSet attrs, String namespace, String name, int defaultValue) {
    if (attrs == null) {
      return defaultValue;
    }
    int resId = attrs.getAttributeResourceValue(namespace, name, 0);
    if (resId != 0) {
      return "integer".equals(context.getResources().getResourceTypeName(resId))
          ? context.getResources().getInteger(resId)
          : resId;
    }
    return attrs.getAttributeIntValue(namespace, name, defaultValue);
  }

  public static int getInt(
      Context context, AttributeSet attrs, String namespace, String name, int defaultValue) {
    return readIntAttribute(context, attrs, namespace, name, defaultValue);
  }

  public static int getResourceId(
      Context context, AttributeSet attrs, String namespace, String name, int defaultValue) {
    return attrs == null ? defaultValue : attrs.getAttributeResourceValue(namespace, name, defaultValue);
  }

  /** A string attribute, in place or from a string resource; null when absent. */
  public static String getString(Context context, AttributeSet attrs, String namespace, String name) {
    if (attrs == null) {
      return null;
    }
    int resId = attrs.getAttributeResourceValue(namespace, name, 0);
    return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(namespace, name);
  }

  /** The ids named in a list such as "@id/a,@id/b" (names of any resource type, or numbers). */
  public static int[] parseResourceIds(Context context, String text, IntListParser parser) {
    if (text == null) {
      return DefaultKeyCodes.DEFAULT_CODES;
    }
    List<String> parts = parser.split(text);
    int[] ids = new int[parts.size()];
    for (int i = 0; i < ids.length; i++) {
      String part = parts.get(i);
      if (part.startsWith("@")) {
        part = part.substring(1);
      }
      int slash = part.indexOf('/');
      ids[i] = slash < 0
          ? Integer.decode(part)
          : context.getResources().getIdentifier(
              part.substring(slash + 1), part.substring(0, slash), context.getPackageName());
    }
    return ids;
  }

  public static int resolveResourceId(Context context, int resId) {
    return ContentObservers.resolveResourceId(context, resId);
  }

  /**
   * The titles of the permission groups of the permissions, each once; a permission without a
   * group gives its own label, or its name.
   */
  public static CharSequence[] getTextArray(Context context, String[] permissions) {
    PackageManager pm = context.getPackageManager();
    Set<CharSequence> titles = new LinkedHashSet<>();
    for (String permission : permissions) {
      CharSequence title = permission;
      try {
        PermissionInfo info = pm.getPermissionInfo(permission, 0);
        title = info.group != null
            ? pm.getPermissionGroupInfo(info.group, 0).loadLabel(pm)
            : info.loadLabel(pm);
      } catch (PackageManager.NameNotFoundException e) {
        // The name is shown as it is.
      }
      titles.add(title.toString());
    }
    return new ArrayList<>(titles).toArray(new CharSequence[0]);
  }

  public static boolean isDebug() {
    return DebugFlags.isDebug;
  }

  /** The meta keys that the tracker holds down, as KeyEvent meta state bits. */
  public static int getMetaState(MetaStateTracker tracker) {
    return tracker.metaState;
  }

  public static String formatDebug(String title, String body) {
    return title + ": " + body;
  }

  public static void showDebugMessage(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  public static void setDebugText(Notification.Builder builder, String text) {
    builder.setSubText(text);
  }

  // ---- module definitions (ModuleDefBuilder, InitDependencyDef)

  public static String readString(Context context, AttributeSet attrs, String namespace, String name) {
    return getString(context, attrs, namespace, name);
  }

  public static int readResourceId(
      Context context, AttributeSet attrs, String namespace, String name, int defaultValue) {
    return getResourceId(context, attrs, namespace, name, defaultValue);
  }

  public static int readInt(
      Context context, AttributeSet attrs, String namespace, String name, int defaultValue) {
    return readIntAttribute(context, attrs, namespace, name, defaultValue);
  }

  /** The constant named by the attribute, ignoring case; the default when absent. */
  public static <E extends Enum<E>> E readEnum(
      Context context, AttributeSet attrs, String name, Class<E> type, E defaultValue) {
    String value = getString(context, attrs, null, name);
    return value == null ? defaultValue : Enum.valueOf(type, value.trim().toUpperCase(java.util.Locale.US));
  }

  /** An enum written to a parcel as its ordinal, as the other parcel creators read theirs. */
  public static <E extends Enum<E>> E readEnum(android.os.Parcel in, E[] values) {
    return values[in.readInt()];
  }

  /** Fails unless the reader stands on the named element. */
  public static void requireElement(XmlReader reader, String name)
      throws org.xmlpull.v1.XmlPullParserException {
    if (!name.equals(reader.getParser().getName())) {
      throw reader.error("Expected <" + name + ">");
    }
  }

  /** The parts of a list such as "a, b"; null for no text. */
  public static String[] splitValues(String text, IntListParser parser) {
    return text == null ? null : parser.split(text).toArray(new String[0]);
  }

  /**
   * The keyboard states named in a list such as "shift, normal", each entry a set of state names
   * joined by '+'; an empty array for no text.
   */
  public static long[] parseLongArray(String text, Splitter splitter) {
    if (text == null) {
      return new long[0];
    }
    List<Long> states = new ArrayList<>();
    for (String part : splitter.split(text)) {
      if (!part.isEmpty()) {
        states.add(KeyboardState.getStateValue(part));
      }
    }
    long[] values = new long[states.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = states.get(i);
    }
    return values;
  }

  /** A boolean attribute, in place or from a bool resource. */
  public static boolean getBoolean(
      Context context, AttributeSet attrs, String namespace, String name, boolean defaultValue) {
    if (attrs == null) {
      return defaultValue;
    }
    int resId = attrs.getAttributeResourceValue(namespace, name, 0);
    return resId != 0
        ? context.getResources().getBoolean(resId)
        : attrs.getAttributeBooleanValue(namespace, name, defaultValue);
  }

  /** A whole number written in the text; 0 for no text or text that is not one. */
  public static int parseInt(String text) {
    if (text == null) {
      return 0;
    }
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** Whether the keyboard states hold the composing state. */
  public static boolean isComposing(long states) {
    return (states & KeyboardState.STATE_COMPOSING) != 0;
  }

  /** Whether the user's storage is unlocked; always so before Android 7.0. */
  public static boolean isUserUnlocked(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return true;
    }
    UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    return userManager == null || userManager.isUserUnlocked();
  }

  /** Fails unless the reader stands on the named element. */
  @SneakyThrows
  public static void requireTag(XmlReader reader, String name) {
    requireElement(reader, name);
  }
}
