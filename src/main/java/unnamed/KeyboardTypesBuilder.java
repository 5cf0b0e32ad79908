/*
 * Checks that the current element is keyboard_types and then passes each child, through either
 * parser, to one handler. That handler appends the type of each keyboard_type child in document
 * order, and logs and skips anything else. build wraps this builder in a KeyboardTypeArray, and
 * buildObject is the untyped form of the same call. The list is kept between parses, so reset must
 * run before reuse.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the keyboard types of a keyboard_types element, one per
 * {@code <keyboard_type value="..."/>} child.
 */
public final class KeyboardTypesBuilder
    implements XmlHandler, XmlBuilder<KeyboardTypeArray>, SimpleXmlParser.INodeHandler {
  /**
   * Order and duplicates are kept exactly as they appear in the XML.
   */
  public final List<KeyEventKind> types = new ArrayList<>();

  public final KeyboardTypesBuilder reset() {
    types.clear();
    return this;
  }

  @Override
  public final KeyboardTypesBuilder parse(XmlReader reader) throws XmlPullParserException, IOException {
    // The name is checked before any child is read, so a wrong element throws and adds nothing.
    if (!"keyboard_types".equals(reader.getParser().getName())) {
      throw reader.error("Expected keyboard_types");
    }
    reader.parse(this);
    return this;
  }

  public final KeyboardTypesBuilder parse(SimpleXmlParser parser)
      throws XmlPullParserException, IOException {
    if (!"keyboard_types".equals(parser.getParser().getName())) {
      throw parser.createException("Expected keyboard_types");
    }
    parser.forEachNode(this);
    return this;
  }

  @Override
  public final void handleNode(SimpleXmlParser parser) {
    handleParser(parser.getParser());
  }

  @Override
  public final void handle(XmlReader reader) {
    handleParser(reader.getParser());
  }

  private void handleParser(ResourceXmlParser parser) {
    // Both a wrong child name and a missing or unknown value give null, so <keyboard_type
    // value="x"/> with an unknown x is logged and not added.
    KeyEventKind type = "keyboard_type".equals(parser.getName())
        ? KeyEventKind.of(parser.getAttributeValue(null, "value")) : null;
    if (type == null) {
      Logger.warn("KeyboardTypesBuilder", "Ignored %s", parser.getPositionDescription());
    } else {
      types.add(type);
    }
  }

  public final KeyboardTypeArray build() {
    // Passes the builder itself; the KeyboardTypeArray constructor decides what it takes from it.
    return new KeyboardTypeArray(this);
  }

  public final KeyboardTypesDef buildKeyboardTypes() {
    return new KeyboardTypesDef(build());
  }

  @Override
  public final Object buildObject() {
    return build();
  }
}
