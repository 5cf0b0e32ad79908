package unnamed;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads an XML resource element by element, handing each child element to a handler. */
public final class XmlReader {

  public final Context context;
  private ResourceXmlParser parser;

  private XmlReader(Context context, ResourceXmlParser parser) {
    this.context = context;
    this.parser = parser;
  }

  /** Opens the XML resource of the given id. */
  public static XmlReader open(Context context, int resId) {
    if (context == null || resId == 0) {
      throw new IllegalArgumentException();
    }
    return new XmlReader(context, new ResourceXmlParser(context, resId));
  }

  public ResourceXmlParser getParser() {
    if (parser == null) {
      throw new IllegalStateException("The parser has been closed.");
    }
    return parser;
  }

  public void close() {
    if (parser != null) {
      parser.close();
      parser = null;
    }
  }

  /**
   * Hands each direct child element of the current element (of the root, at the start of the
   * document) to the handler, and stops at the current element's end tag.
   */
  public void parse(XmlHandler handler) throws XmlPullParserException, IOException {
    ResourceXmlParser parser = getParser();
    int type = parser.getEventType();
    int depth = -1;
    while (type != XmlPullParser.END_DOCUMENT) {
      if (type == XmlPullParser.START_TAG) {
        if (depth == -1) {
          depth = parser.getDepth();
        } else if (parser.getDepth() == depth + 1 && handler != null) {
          handler.handle(this);
        }
      } else if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
        return;
      }
      type = parser.next();
    }
  }

  /** Returns an exception telling the message and where the parser stands. */
  public XmlPullParserException error(String message) {
    return new XmlPullParserException(message + " (" + getParser().getPositionDescription() + ")");
  }

  public XmlPullParserException newException(String message) {
    return error(message);
  }
}
