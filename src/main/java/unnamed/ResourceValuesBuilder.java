/*
 * Fills a map of TypedValues by put or by parse, where handle turns the reader's current element
 * into one entry; build then takes a snapshot of the map.
 */
package unnamed;

import android.util.TypedValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects resource-id keyed values: {@code <value id="@id/name" value="..."/>} children of an
 * extra_values element, where the value is a resource reference or plain text.
 */
public final class ResourceValuesBuilder implements XmlHandler {
  /** Null when nothing was collected yet. */
  public Map<Integer, TypedValue> values;

  public final ResourceValuesBuilder put(int id, TypedValue value) {
    // The map is made on the first put; a later put of the same id replaces the earlier value.
    if (values == null) {
      values = new HashMap<>();
    }
    values.put(id, value);
    return this;
  }

  public final ResourceValuesBuilder parse(XmlReader reader) throws XmlPullParserException, IOException {
    reader.parse(this);
    return this;
  }

  @Override
  public final void handle(XmlReader reader) {
    ResourceXmlParser parser = reader.getParser();
    int id = parser.getAttributeResourceValue(null, "id", 0);
    // Elements that are not named value, or whose id is no resource reference, are logged with
    // their position and skipped.
    if (!"value".equals(parser.getName()) || id == 0) {
      Logger.warn("ResourceValuesBuilder", "Ignored %s", parser.getPositionDescription());
      return;
    }
    TypedValue value = new TypedValue();
    int resId = parser.getAttributeResourceValue(null, "value", 0);
    if (resId != 0) {
      // With resolveRefs true, a chain of references is followed through to the final value.
      reader.context.getResources().getValue(resId, value, true);
    } else {
      // Text that is no reference is kept as a plain string, which the ResourceValues getters
      // coerce or parse later.
      value.type = TypedValue.TYPE_STRING;
      value.string = parser.getAttributeValue(null, "value");
    }
    put(id, value);
  }

  public final ResourceValues build() {
    // Copied so that puts after build don't change the ResourceValues already built.
    return new ResourceValues(values == null ? new HashMap<>() : new HashMap<>(values));
  }
}
