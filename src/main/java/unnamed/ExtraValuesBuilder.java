/*
 * Fills a mutable id-to-text map as SimpleXmlParser visits each child node, then snapshots it into
 * an immutable ExtraValues. The builder can be reused: reset clears the map, and each build copies
 * it, so later nodes do not change values already built.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the {@code <value id="@id/name" value="..."/>} children of an extra_values element; a
 * value that is a resource reference is resolved to its text.
 */
public final class ExtraValuesBuilder implements SimpleXmlParser.INodeHandler {
  public final Map<Integer, String> values = new HashMap<>();

  public ExtraValuesBuilder reset() {
    values.clear();
    return this;
  }

  public ExtraValuesBuilder parse(SimpleXmlParser parser)
      throws XmlPullParserException, IOException {
    parser.forEachNode(this);
    return this;
  }

  @Override
  public void handleNode(SimpleXmlParser xmlParser) {
    ResourceXmlParser parser = xmlParser.getParser();
    // 0 is the default passed here, so a node with no resource id, or one not named value, is
    // logged and skipped.
    int id = parser.getAttributeResourceValue(null, "id", 0);
    if (!"value".equals(parser.getName()) || id == 0) {
      Logger.warn("ExtraValuesBuilder", "Ignored %s", parser.getPositionDescription());
      return;
    }
    int resId = parser.getAttributeResourceValue(null, "value", 0);
    // A later node with the same id replaces the earlier one. A value given as a resource
    // reference is stored as that resource's text; otherwise the raw attribute string is kept.
    values.put(id, resId != 0
        ? String.valueOf(xmlParser.context.getResources().getText(resId))
        : parser.getAttributeValue(null, "value"));
  }

  public ExtraValues buildValues() {
    return new ExtraValues(new HashMap<>(values));
  }

  public ExtraValues buildExtraValues() {
    return buildValues();
  }
}
