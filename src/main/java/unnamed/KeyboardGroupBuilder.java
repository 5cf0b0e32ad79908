/*
 * Reads keyboard child elements through either an XmlReader or a SimpleXmlParser, and both routes
 * reach one handler that checks the element name, type and resource id and gathers the ids for
 * each type. build copies each list into an int array for an unmodifiable KeyboardGroup. The map
 * is kept between parses, so reset or clearFields must run before the builder is reused, or ids
 * from the earlier group pile up.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects a keyboard_group element: {@code <keyboard type="prime" id="@xml/..."/>} children; a
 * type listed more than once gets all its ids in order.
 */
public final class KeyboardGroupBuilder implements XmlHandler, SimpleXmlParser.INodeHandler {
  /**
   * Types stay in the order they were first seen, and each list keeps its ids in document order,
   * duplicates included.
   */
  public final Map<KeyEventKind, List<Integer>> ids = new LinkedHashMap<>();

  public final KeyboardGroupBuilder reset() {
    ids.clear();
    return this;
  }

  public final KeyboardGroupBuilder parse(XmlReader reader) throws XmlPullParserException, IOException {
    reader.parse(this);
    return this;
  }

  public final KeyboardGroupBuilder clearFields() {
    return reset();
  }

  public final KeyboardGroupBuilder parseElement(SimpleXmlParser parser)
      throws XmlPullParserException, IOException {
    parser.forEachNode(this);
    return this;
  }

  @Override
  public final void handleNode(SimpleXmlParser xmlParser) {
    handleParser(xmlParser.getParser());
  }

  @Override
  public final void handle(XmlReader reader) {
    handleParser(reader.getParser());
  }

  private void handleParser(ResourceXmlParser parser) {
    // A null from KeyEventKind.of and an id of 0 (the default passed here for a missing id) both
    // reject the node.
    KeyEventKind type = KeyEventKind.of(parser.getAttributeValue(null, "type"));
    int id = parser.getAttributeResourceValue(null, "id", 0);
    // Rejected nodes are logged and skipped, not thrown; for example, a <keyboard type="prime"/>
    // with no id reads as 0 and is ignored.
    if (!"keyboard".equals(parser.getName()) || type == null || id == 0) {
      Logger.warn("KeyboardGroupBuilder", "Ignored %s", parser.getPositionDescription());
      return;
    }
    // A list is created the first time a type appears; two prime children with ids A then B give
    // prime → [A, B].
    List<Integer> list = ids.get(type);
    if (list == null) {
      list = new ArrayList<>();
      ids.put(type, list);
    }
    list.add(id);
  }

  public final KeyboardGroup build() {
    // A HashMap, so the built group does not keep the type order, though each array keeps its id
    // order.
    Map<KeyEventKind, int[]> idsByType = new HashMap<>();
    for (Map.Entry<KeyEventKind, List<Integer>> entry : ids.entrySet()) {
      int[] array = new int[entry.getValue().size()];
      for (int i = 0; i < array.length; i++) {
        array[i] = entry.getValue().get(i);
      }
      idsByType.put(entry.getKey(), array);
    }
    return new KeyboardGroup(idsByType);
  }

  public final KeyboardGroupDef buildKeyboardGroup() {
    return new KeyboardGroupDef(build());
  }
}
