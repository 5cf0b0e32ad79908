package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects the keyboard types of a keyboard_types element, one per
 * {@code <keyboard_type value="..."/>} child.
 */
public final class KeyboardTypesBuilder implements XmlHandler, XmlBuilder<KeyboardTypeArray> {
  public final List<KeyEventKind> types = new ArrayList<>();

  public final KeyboardTypesBuilder reset() {
    types.clear();
    return this;
  }

  @Override
  public final KeyboardTypesBuilder parse(XmlReader reader) throws XmlPullParserException, IOException {
    if (!"keyboard_types".equals(reader.getParser().getName())) {
      throw reader.error("Expected keyboard_types");
    }
    reader.parse(this);
    return this;
  }

  @Override
  public final void handle(XmlReader reader) {
    KeyEventKind type = "keyboard_type".equals(reader.getParser().getName())
        ? KeyEventKind.of(reader.getParser().getAttributeValue(null, "value")) : null;
    if (type == null) {
      Logger.warn("KeyboardTypesBuilder", "Ignored %s", reader.getParser().getPositionDescription());
    } else {
      types.add(type);
    }
  }

  public final KeyboardTypeArray build() {
    return new KeyboardTypeArray(this);
  }

  @Override
  public final Object buildObject() {
    return build();
  }
}
