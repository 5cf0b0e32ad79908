/*
 * Checks that the reader is on an "ime" tag, then passes the reader to the wrapped
 * KeyboardBundleBuilder's parseIme to read it.
 */
package unnamed;

/*
 * Handles 'ime' tag parsing for KeyboardBundleBuilder.
 */
final class ImeInflateHandler implements InflateCallback
{
    public final KeyboardBundleBuilder delegate;

    ImeInflateHandler(KeyboardBundleBuilder delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onInflate(XmlReader r)
    {
        AttributeReader.requireTag(r, "ime");
        this.delegate.parseIme(r);
    }
}
