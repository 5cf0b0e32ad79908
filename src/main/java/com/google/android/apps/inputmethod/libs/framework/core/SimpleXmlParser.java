package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ResourceXmlParser;

/** A wrapper class for ResourceXmlParser with commonly used parsing methods. */
public class SimpleXmlParser {
    /** A callback used to be invoked when a node is handled by the parser. */
    public interface INodeHandler {
        void handleNode(SimpleXmlParser parser);
    }

    public ResourceXmlParser parser;
    public Context context;

    /**
     * Instances come only from open, which sets both fields.
     */
    private SimpleXmlParser() {
        parser = null;
    }

    /** Opens the parser and initializes it with the given Xml resource. */
    public static SimpleXmlParser open(Context context, int resId) {
        // Resource id 0 is never a valid resource.
        if (context == null || resId == 0) {
            throw new IllegalArgumentException();
        }

        final SimpleXmlParser parser = new SimpleXmlParser();
        parser.parser = new ResourceXmlParser(context, resId);
        parser.context = context;
        return parser;
    }

    public final ResourceXmlParser getParser() {
        // After close, every helper that goes through here throws.
        if (parser == null) {
            throw new IllegalStateException("The parser has been closed.");
        }

        return parser;
    }

    /** Closes the parser. Always call this method when no longer use it. */
    public final void close() {
        // Repeated calls do nothing.
        if (parser != null) {
            parser.close();
            parser = null;
        }
    }

    /**
     * Iterates the direct child elements, and invokes a callback function for
     * each of them. The iteration exits at the end of the document or at the
     * end tag of the parent element.
     */
    public final void forEachNode(INodeHandler handler) throws XmlPullParserException, IOException {
        ResourceXmlParser parser = getParser();

        // Starts from the current event without advancing. When called on a START_TAG, that
        // element is the parent. When called from START_DOCUMENT, the root is the parent, so only
        // its children are dispatched.
        int type = parser.getEventType();
        // Stays -1 until the first start tag fixes the parent depth.
        int depth = -1;

        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
            case XmlPullParser.START_TAG:
                if (depth == -1) {
                    depth = parser.getDepth();
                }

                // Dispatch this element to the target handler if this element
                // is a child.
                if (handler != null && depth == parser.getDepth() - 1) {
                    // The handler may move the parser, and the loop resumes after wherever it
                    // stops. Deeper elements it leaves behind fail the depth check.
                    handler.handleNode(this);
                }
                break;
            case XmlPullParser.END_TAG:
                /*
                 * Stops the parsing process only when the depth indicates the
                 * end of the parent element. Other end elements are ignored.
                 */
                if (depth == parser.getDepth()) {
                    // Returns with the parser on the parent's end tag.
                    return;
                }

                break;
            }

            type = parser.next();
        }
    }

    /**
     * Creates the XmlPullParserException with the given message and the current
     * parsing position.
     */
    public final XmlPullParserException createException(String message) {
        // Locale.US keeps the message format independent of the device locale.
        return new XmlPullParserException(String.format(Locale.US, "%s (%s)", message,
                getParser().getPositionDescription()));
    }
}
