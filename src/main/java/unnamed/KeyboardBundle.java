package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What an IME is given of its definition: its name, whether it composes inline, and its values by
 * resource id (resourceValues: typed resource values; properties: attribute values by id).
 */
public final class KeyboardBundle {

  /** Attribute values of the IME definition, by resource id. */
  public static final class Properties {
    private final Map<Integer, String> values;

    public Properties(Map<Integer, String> values) {
      this.values = new HashMap<>(values);
    }

    public boolean getBooleanAttribute(int id, boolean defaultValue) {
      String value = values.get(id);
      return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String getTextAttribute(int id, String defaultValue) {
      String value = values.get(id);
      return value == null ? defaultValue : value;
    }
  }

  public final String name;
  public final boolean inlineComposing;
  public final Properties properties;
  public final ResourceValues resourceValues;

  public KeyboardBundle(String name, boolean inlineComposing, Properties properties,
      ResourceValues resourceValues) {
    this.name = name;
    this.inlineComposing = inlineComposing;
    this.properties = properties;
    this.resourceValues = resourceValues;
  }

  /**
   * The bundle of an IME definition: named by its id, composing in the editor, with no extra
   * values.
   */
  public static KeyboardBundle fromImeDef(ImeDef imeDef) {
    return new KeyboardBundle(imeDef.id, true,
        new Properties(Collections.<Integer, String>emptyMap()), ResourceValues.builder().build());
  }
}
