package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/** Builds an object from the element an {@link XmlReader} stands on. */
public interface XmlBuilder<T> {

  XmlBuilder<T> parse(XmlReader reader) throws XmlPullParserException, IOException;

  Object buildObject();
}
