/*
 * Holds one IME's settings as read from XML. Builder first reads the attributes of the <ime>
 * element, then each <keyboard> child through SimpleXmlParser's node callback, filling maps keyed
 * by keyboard type. build copies those maps into a read-only KeyboardConfig, so one Builder can be
 * reset and reused for the next element without altering definitions already built. The user id
 * and variant come from the caller of build, not from the XML. getName picks a display string from
 * the parsed label data.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.KeyboardSetting;

/**
 * The definition of one IME (an input bundle), read from an {@code <ime>} element:
 * <pre>
 * &lt;ime id="..." class="IIme class" language="ja" label="@string/..." prime_keyboard_type="soft"
 *     status_icon="@drawable/..." ...&gt;
 *   &lt;keyboard type="prime" def="@xml/..." return_to_prime="true" states="0x..."/&gt;
 * &lt;/ime&gt;
 * </pre>
 */
public final class ImeDef {

  /** The kind of keyboard the IME is made for. */
  public enum PrimeKeyboardType {
    SOFT,
    HARD_QWERTY,
    HARD_12KEYS
  }

  /** Names the IME independently of its variant. */
  public static final class Descriptor {
    public final String id;

    /**
     * Built from the IME id alone, so ImeDefs that differ only in variant or user id get
     * descriptors with equal ids.
     */
    Descriptor(String id) {
      this.id = id;
    }
  }

  /** The keyboards of an IME: definition resources, settings and initial states per type. */
  public static final class KeyboardConfig {
    public final Map<KeyboardType, int[]> resIdsByType;
    public final Map<KeyboardType, KeyboardSetting> settingsByType;
    public final Map<KeyboardType, Long> statesByType;
    public final int layoutTheme;

    KeyboardConfig(Map<KeyboardType, int[]> resIdsByType,
        Map<KeyboardType, KeyboardSetting> settingsByType, Map<KeyboardType, Long> statesByType,
        int layoutTheme) {
      // Read-only wrappers over the copies made in the ImeDef constructor. The int arrays inside
      // are shared with the builder, but handleNode creates a fresh array for each keyboard.
      this.resIdsByType = Collections.unmodifiableMap(resIdsByType);
      this.settingsByType = Collections.unmodifiableMap(settingsByType);
      this.statesByType = Collections.unmodifiableMap(statesByType);
      this.layoutTheme = layoutTheme;
    }

    /** Returns the keyboard definition resources of the type, or null when it has none. */
    public int[] getKeyboardResIds(KeyboardType type) {
      return resIdsByType.get(type);
    }

    public long getImeSpecificStates(KeyboardType type) {
      // A type that had no states attribute reads as 0.
      Long states = statesByType.get(type);
      return states == null ? 0L : states;
    }
  }

  public final String id;
  public final String className;
  public final LanguageTag languageTag;
  public final String variant;
  public final String userId;
  public final Descriptor descriptor;
  public final int labelResId;
  public final String label;
  public final PrimeKeyboardType primeKeyboardType;
  public final KeyboardConfig keyboardConfig;
  public final int statusIcon;
  public final int indicatorResId;
  public final int metaStateMask;
  public final String keyEventInterpreterClass;
  public final boolean composingRegionSupported;
  public final boolean displayAppCompletions;
  public final boolean trackUsage;
  public final boolean supportsOneHandedMode;
  public final boolean alwaysShowSuggestions;
  public final boolean useAsciiPasswordKeyboard;
  public final boolean isAsciiCapable;

  ImeDef(Builder builder, String userId, String variant) {
    this.id = builder.id;
    this.className = builder.className;
    this.languageTag = LanguageTag.parse(builder.language);
    // A null variant is replaced with an empty string, so this field is never null.
    this.variant = variant == null ? "" : variant;
    this.userId = userId;
    this.descriptor = new Descriptor(builder.id);
    this.labelResId = builder.labelResId;
    this.label = builder.label;
    this.primeKeyboardType = builder.primeKeyboardType;
    // With no keyboard children there is no config at all, so callers get null rather than an
    // empty config. settingsByType and statesByType are only filled alongside resIdsByType.
    this.keyboardConfig = builder.resIdsByType.isEmpty() ? null : new KeyboardConfig(
        new HashMap<>(builder.resIdsByType), new HashMap<>(builder.settingsByType),
        new HashMap<>(builder.statesByType), builder.layoutTheme);
    this.statusIcon = builder.statusIcon;
    this.indicatorResId = builder.indicatorResId;
    this.metaStateMask = builder.metaStateMask;
    this.keyEventInterpreterClass = builder.keyEventInterpreterClass;
    this.composingRegionSupported = builder.composingRegionSupported;
    this.displayAppCompletions = builder.displayAppCompletions;
    this.trackUsage = builder.trackUsage;
    this.supportsOneHandedMode = builder.supportsOneHandedMode;
    this.alwaysShowSuggestions = builder.alwaysShowSuggestions;
    this.useAsciiPasswordKeyboard = builder.useAsciiPasswordKeyboard;
    this.isAsciiCapable = builder.isAsciiCapable;
  }

  /** Returns the IME's display name: its label, else its id. */
  public String getName(Context context) {
    // The label resource wins, then the literal label, then the id. parse keeps a literal label
    // only when the attribute is not a resource reference.
    if (labelResId != 0) {
      return context.getString(labelResId);
    }
    return label != null ? label : id;
  }

  @Override
  public String toString() {
    return "ImeDef{" + id + ", " + className + ", " + languageTag + "}";
  }

  /** Reads an {@code <ime>} element; reusable after {@link #reset()}. */
  public static final class Builder implements SimpleXmlParser.INodeHandler {
    String id;
    String className;
    String language;
    int labelResId;
    String label;
    PrimeKeyboardType primeKeyboardType = PrimeKeyboardType.SOFT;
    final Map<KeyboardType, int[]> resIdsByType = new HashMap<>();
    final Map<KeyboardType, KeyboardSetting> settingsByType = new HashMap<>();
    final Map<KeyboardType, Long> statesByType = new HashMap<>();
    int layoutTheme;
    int statusIcon;
    int indicatorResId;
    int metaStateMask;
    String keyEventInterpreterClass;
    boolean composingRegionSupported;
    boolean displayAppCompletions;
    boolean trackUsage;
    boolean supportsOneHandedMode;
    boolean alwaysShowSuggestions;
    boolean useAsciiPasswordKeyboard;
    boolean isAsciiCapable;
    private XmlPullParserException childError;

    /**
     * parse does not clear the maps. A reused builder must be reset first, or keyboards from the
     * previous element carry over.
     */
    public Builder reset() {
      id = null;
      className = null;
      language = null;
      labelResId = 0;
      label = null;
      primeKeyboardType = PrimeKeyboardType.SOFT;
      resIdsByType.clear();
      settingsByType.clear();
      statesByType.clear();
      layoutTheme = 0;
      statusIcon = 0;
      indicatorResId = 0;
      metaStateMask = 0;
      keyEventInterpreterClass = null;
      composingRegionSupported = false;
      displayAppCompletions = false;
      trackUsage = false;
      supportsOneHandedMode = false;
      alwaysShowSuggestions = false;
      useAsciiPasswordKeyboard = false;
      isAsciiCapable = false;
      return this;
    }

    /** Reads the {@code <ime>} element the parser stands on, with its children. */
    public Builder parse(SimpleXmlParser parser) throws XmlPullParserException, IOException {
      if (!"ime".equals(parser.getParser().getName())) {
        throw parser.createException("Expected an <ime> element");
      }
      AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
      id = attrs.getAttributeValue(null, "id");
      className = attrs.getAttributeValue(null, "class");
      language = attrs.getAttributeValue(null, "language");
      labelResId = attrs.getAttributeResourceValue(null, "label", 0);
      label = labelResId == 0 ? attrs.getAttributeValue(null, "label") : null;
      String prime = attrs.getAttributeValue(null, "prime_keyboard_type");
      if (!TextUtils.isEmpty(prime)) {
        // Upper-cased with the English locale, so "hard_12keys" maps to HARD_12KEYS whatever the
        // device locale. An unknown name makes valueOf throw IllegalArgumentException. When the
        // attribute is absent, the previous value stays, which is SOFT after reset.
        primeKeyboardType = PrimeKeyboardType.valueOf(prime.toUpperCase(java.util.Locale.ENGLISH));
      }
      layoutTheme = attrs.getAttributeResourceValue(null, "layout_theme", 0);
      statusIcon = attrs.getAttributeResourceValue(null, "status_icon", 0);
      indicatorResId = attrs.getAttributeResourceValue(null, "indicator", 0);
      metaStateMask = attrs.getAttributeIntValue(null, "meta_state_mask", 0);
      keyEventInterpreterClass = attrs.getAttributeValue(null, "key_event_interpreter");
      composingRegionSupported = attrs.getAttributeBooleanValue(null, "composing_region_supported", false);
      displayAppCompletions = attrs.getAttributeBooleanValue(null, "display_app_completions", false);
      trackUsage = attrs.getAttributeBooleanValue(null, "track_usage", false);
      supportsOneHandedMode = attrs.getAttributeBooleanValue(null, "supports_one_handed_mode", false);
      alwaysShowSuggestions = attrs.getAttributeBooleanValue(null, "always_show_suggestions", false);
      useAsciiPasswordKeyboard = attrs.getAttributeBooleanValue(null, "use_ascii_password_keyboard", false);
      isAsciiCapable = attrs.getAttributeBooleanValue(null, "ascii_capable", false);
      // handleNode cannot throw the checked exception, so it records the failure in this field
      // instead. The field is cleared first so an error from an earlier element is not rethrown.
      childError = null;
      parser.forEachNode(this);
      if (childError != null) {
        // Thrown only after every child has been visited. A later bad child overwrites an earlier
        // error, and the maps may already hold the keyboards of the valid children.
        throw childError;
      }
      return this;
    }

    /** Reads one {@code <keyboard type="..." def="@xml/..."/>} child. */
    @Override
    public void handleNode(SimpleXmlParser parser) {
      if (!"keyboard".equals(parser.getParser().getName())) {
        childError = parser.createException("Unexpected xml node:" + parser.getParser().getName());
        return;
      }
      AttributeSet attrs = Xml.asAttributeSet(parser.getParser());
      KeyboardType type = KeyboardType.fromName(attrs.getAttributeValue(null, "type"));
      String defs = attrs.getAttributeValue(null, "def");
      // Both attributes are required; without them the child is skipped and the maps are left
      // untouched.
      if (type == null || TextUtils.isEmpty(defs)) {
        childError = parser.createException("A <keyboard> needs a type and a def");
        return;
      }
      List<Integer> ids = new ArrayList<>();
      // A def that is a single resource reference resolves directly; otherwise it is read as a
      // comma-separated list. For "@xml/a, @xml/b", the names "a" and "b" are looked up as xml
      // resources in the app's package.
      int single = attrs.getAttributeResourceValue(null, "def", 0);
      if (single != 0) {
        ids.add(single);
      } else {
        for (String name : defs.split(",")) {
          int resId = parser.context.getResources().getIdentifier(
              name.trim().replace("@xml/", ""), "xml", parser.context.getPackageName());
          // Names that resolve to 0 are dropped silently, so the stored array can be empty even
          // though def was not.
          if (resId != 0) {
            ids.add(resId);
          }
        }
      }
      int[] resIds = new int[ids.size()];
      for (int i = 0; i < resIds.length; i++) {
        resIds[i] = ids.get(i);
      }
      // A second keyboard of the same type replaces the first one's ids and setting.
      resIdsByType.put(type, resIds);
      settingsByType.put(type,
          new KeyboardSetting(attrs.getAttributeBooleanValue(null, "return_to_prime", true)));
      String states = attrs.getAttributeValue(null, "states");
      if (!TextUtils.isEmpty(states)) {
        // Long.decode accepts "0x" or "#" hex, a leading 0 as octal, or decimal, with an optional
        // sign; for example "0x10" gives 16. Anything else throws NumberFormatException. A
        // repeated type without states keeps the earlier states entry.
        statesByType.put(type, Long.decode(states));
      }
    }

    /**
     * Each call makes a new ImeDef with its own map copies, so one parse can be built for several
     * user ids or variants.
     */
    public ImeDef build(String userId, String variant) {
      return new ImeDef(this, userId, variant);
    }
  }
}
