/*
 * Wraps the XmlResourceParser that Resources.getXml opens for one compiled XML resource and passes
 * each call straight to it, so callers such as ResourceValuesBuilder hold this type while the
 * framework parser does the work. The cursor calls next, nextTag and nextToken move the parser,
 * and the name, text and attribute getters describe the event they last stopped on. The wrapper
 * owns the parser from the constructor until close.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

/** The parser of one XML resource, opened from its id. */
public final class ResourceXmlParser implements XmlResourceParser {

  /**
   * Opened in the constructor and owned by this wrapper; after close it may not be used.
   */
  private final XmlResourceParser parser;

  public ResourceXmlParser(Context context, int resId) {
    // Resources.getXml throws Resources.NotFoundException when the id names no XML resource, so
    // construction fails instead of giving a parser without input.
    parser = context.getResources().getXml(resId);
  }

  @Override
  public boolean getAttributeBooleanValue(int a0, boolean a1) {
    return parser.getAttributeBooleanValue(a0, a1);
  }

  @Override
  public boolean getAttributeBooleanValue(String a0, String a1, boolean a2) {
    return parser.getAttributeBooleanValue(a0, a1, a2);
  }

  @Override
  public boolean getFeature(String a0) {
    return parser.getFeature(a0);
  }

  @Override
  public boolean isAttributeDefault(int a0) {
    return parser.isAttributeDefault(a0);
  }

  @Override
  public boolean isEmptyElementTag() throws XmlPullParserException {
    return parser.isEmptyElementTag();
  }

  @Override
  public boolean isWhitespace() throws XmlPullParserException {
    return parser.isWhitespace();
  }

  @Override
  public char[] getTextCharacters(int[] a0) {
    // Fills the holder with the start and the length of the text within the returned buffer.
    return parser.getTextCharacters(a0);
  }

  @Override
  public float getAttributeFloatValue(int a0, float a1) {
    return parser.getAttributeFloatValue(a0, a1);
  }

  @Override
  public float getAttributeFloatValue(String a0, String a1, float a2) {
    return parser.getAttributeFloatValue(a0, a1, a2);
  }

  @Override
  public int getAttributeCount() {
    return parser.getAttributeCount();
  }

  @Override
  public int getAttributeIntValue(int a0, int a1) {
    // Parses the attribute as an integer, giving the default when it is absent.
    return parser.getAttributeIntValue(a0, a1);
  }

  @Override
  public int getAttributeIntValue(String a0, String a1, int a2) {
    return parser.getAttributeIntValue(a0, a1, a2);
  }

  @Override
  public int getAttributeListValue(int a0, String[] a1, int a2) {
    return parser.getAttributeListValue(a0, a1, a2);
  }

  @Override
  public int getAttributeListValue(String a0, String a1, String[] a2, int a3) {
    return parser.getAttributeListValue(a0, a1, a2, a3);
  }

  @Override
  public int getAttributeNameResource(int a0) {
    // The resource id of the attribute's name, or 0 when the name has none.
    return parser.getAttributeNameResource(a0);
  }

  @Override
  public int getAttributeResourceValue(int a0, int a1) {
    // The resource id the attribute refers to, or the default when it is no reference.
    return parser.getAttributeResourceValue(a0, a1);
  }

  @Override
  public int getAttributeResourceValue(String a0, String a1, int a2) {
    // ResourceValuesBuilder passes 0 as the default and takes 0 as the sign that the attribute
    // names no resource.
    return parser.getAttributeResourceValue(a0, a1, a2);
  }

  @Override
  public int getAttributeUnsignedIntValue(int a0, int a1) {
    return parser.getAttributeUnsignedIntValue(a0, a1);
  }

  @Override
  public int getAttributeUnsignedIntValue(String a0, String a1, int a2) {
    return parser.getAttributeUnsignedIntValue(a0, a1, a2);
  }

  @Override
  public int getColumnNumber() {
    return parser.getColumnNumber();
  }

  @Override
  public int getDepth() {
    // Element nesting depth: 0 before the root element, 1 inside it.
    return parser.getDepth();
  }

  @Override
  public int getEventType() throws XmlPullParserException {
    return parser.getEventType();
  }

  @Override
  public int getIdAttributeResourceValue(int a0) {
    // Resource id held by the element's id attribute, or the default.
    return parser.getIdAttributeResourceValue(a0);
  }

  @Override
  public int getLineNumber() {
    return parser.getLineNumber();
  }

  @Override
  public int getNamespaceCount(int a0) throws XmlPullParserException {
    return parser.getNamespaceCount(a0);
  }

  @Override
  public int getStyleAttribute() {
    // Resource id held by the element's style attribute, or 0 when there is none.
    return parser.getStyleAttribute();
  }

  @Override
  public int next() throws XmlPullParserException, IOException {
    // Moves the cursor that all the getters here read from.
    return parser.next();
  }

  @Override
  public int nextTag() throws XmlPullParserException, IOException {
    return parser.nextTag();
  }

  @Override
  public int nextToken() throws XmlPullParserException, IOException {
    return parser.nextToken();
  }

  @Override
  public Object getProperty(String a0) {
    return parser.getProperty(a0);
  }

  @Override
  public String getAttributeName(int a0) {
    return parser.getAttributeName(a0);
  }

  @Override
  public String getAttributeNamespace(int a0) {
    return parser.getAttributeNamespace(a0);
  }

  @Override
  public String getAttributePrefix(int a0) {
    return parser.getAttributePrefix(a0);
  }

  @Override
  public String getAttributeType(int a0) {
    return parser.getAttributeType(a0);
  }

  @Override
  public String getAttributeValue(int a0) {
    return parser.getAttributeValue(a0);
  }

  @Override
  public String getAttributeValue(String a0, String a1) {
    // Raw attribute text, or null when absent; ResourceValuesBuilder stores it as a string value
    // when the attribute is no reference.
    return parser.getAttributeValue(a0, a1);
  }

  @Override
  public String getClassAttribute() {
    return parser.getClassAttribute();
  }

  @Override
  public String getIdAttribute() {
    return parser.getIdAttribute();
  }

  @Override
  public String getInputEncoding() {
    return parser.getInputEncoding();
  }

  @Override
  public String getName() {
    // Name of the current element; ResourceValuesBuilder accepts only elements named value.
    return parser.getName();
  }

  @Override
  public String getNamespace() {
    return parser.getNamespace();
  }

  @Override
  public String getNamespace(String a0) {
    return parser.getNamespace(a0);
  }

  @Override
  public String getNamespacePrefix(int a0) throws XmlPullParserException {
    return parser.getNamespacePrefix(a0);
  }

  @Override
  public String getNamespaceUri(int a0) throws XmlPullParserException {
    return parser.getNamespaceUri(a0);
  }

  @Override
  public String getPositionDescription() {
    // A readable description of the current position, which ResourceValuesBuilder logs when it
    // skips an element.
    return parser.getPositionDescription();
  }

  @Override
  public String getPrefix() {
    return parser.getPrefix();
  }

  @Override
  public String getText() {
    return parser.getText();
  }

  @Override
  public String nextText() throws XmlPullParserException, IOException {
    return parser.nextText();
  }

  @Override
  public void close() {
    // Releases the parser that the constructor opened.
    parser.close();
  }

  @Override
  public void defineEntityReplacementText(String a0, String a1) throws XmlPullParserException {
    parser.defineEntityReplacementText(a0, a1);
  }

  @Override
  public void require(int a0, String a1, String a2) throws XmlPullParserException, IOException {
    parser.require(a0, a1, a2);
  }

  @Override
  public void setFeature(String a0, boolean a1) throws XmlPullParserException {
    parser.setFeature(a0, a1);
  }

  @Override
  public void setInput(java.io.InputStream a0, String a1) throws XmlPullParserException {
    // Input always comes from the resource opened in the constructor; a request to replace it is
    // passed on unchecked.
    parser.setInput(a0, a1);
  }

  @Override
  public void setInput(java.io.Reader a0) throws XmlPullParserException {
    parser.setInput(a0);
  }

  @Override
  public void setProperty(String a0, Object a1) throws XmlPullParserException {
    parser.setProperty(a0, a1);
  }
}
