package unnamed;

/** Handles one child element while an {@link XmlReader} goes through an element's children. */
public interface XmlHandler {
  void handle(XmlReader reader);
}
