package unnamed;

import android.os.Parcel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values keyed by resource id, read from the extra_values element of a data package definition.
 * The values are kept as text so the definition can be parcelled.
 */
public final class ExtraValues {
  public static final ExtraValues EMPTY = new ExtraValues(new HashMap<Integer, String>());

  public final Map<Integer, String> values;

  ExtraValues(Map<Integer, String> values) {
    this.values = Collections.unmodifiableMap(values);
  }

  public static ExtraValuesBuilder builder() {
    return new ExtraValuesBuilder();
  }

  public String getString(int id, String defaultValue) {
    String value = values.get(id);
    return value == null ? defaultValue : value;
  }

  public static void writeToParcel(ExtraValues extraValues, Parcel dest, int flags) {
    Map<Integer, String> map = extraValues == null ? EMPTY.values : extraValues.values;
    dest.writeInt(map.size());
    for (Map.Entry<Integer, String> entry : map.entrySet()) {
      dest.writeInt(entry.getKey());
      dest.writeString(entry.getValue());
    }
  }

  public static ExtraValues readFromParcel(Parcel in) {
    int count = in.readInt();
    Map<Integer, String> map = new HashMap<>();
    for (int i = 0; i < count; ++i) {
      int id = in.readInt();
      map.put(id, in.readString());
    }
    return new ExtraValues(map);
  }
}
