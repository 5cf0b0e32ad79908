/*
 * Parses an XML update response into appResponses, keyed by app UUID, in a single pull-parser
 * pass. The current app, the current updatecheck and the current codebase URL are held across
 * events. Start tags create or fill these, and each package element is appended to the open
 * updatecheck with a URL built from the codebase. End tags attach the updatecheck to its app and
 * store the app in the map. Malformed or out-of-order XML surfaces as OmahaParseException, which
 * is thrown without being declared.
 */
package com.google.android.apps.inputmethod.libs.omaha;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.OmahaAppResponse;
import unnamed.OmahaPing;
import unnamed.OmahaUpdateCheck;
import unnamed.OmahaPackage;

public class OmahaResponse {

	// Maps application UUIDs to their responses.
	public final Map<UUID, OmahaAppResponse> appResponses;

	public OmahaResponse() {
		// TreeMap keeps entries ordered by UUID. A later app with the same id replaces the earlier
		// one.
		this.appResponses = new TreeMap<UUID, OmahaAppResponse>();
	}

    /**
     * Parse OMAHA as received from the server
     *
     * @param response The server's XML reply.
     * @throws OmahaParseException Thrown if the response could not be successfully parsed.
     */
    public final void parseXml(InputStream response) {
        try {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);

                XmlPullParser parser = factory.newPullParser();
                // With no charset given, InputStreamReader decodes with the platform default. The
                // stream is never closed here, so the caller still owns it.
                parser.setInput(new InputStreamReader(response));
                OmahaAppResponse app = null;
                OmahaUpdateCheck updateCheck = null;
            	String codebase = null;

                // The loop begins at the parser's current event (START_DOCUMENT) and advances with
                // next() until END_DOCUMENT.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
    	            if (eventType == XmlPullParser.START_TAG) {
    	                String tag = parser.getName();
    	                // Tag names are compared ignoring case, so "APP" and "app" are treated
    	                // alike.
    	                if ("app".equalsIgnoreCase(tag)) {
                            app = new OmahaAppResponse();
                            app.status = parser.getAttributeValue(null, "status");
                            String appId = parser.getAttributeValue(null, "appid");
                            // The app id is a UUID wrapped in braces.
                            if (appId.length() == 38) {
                            	// Example: a 38-character "{xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx}"
                            	// loses its first and last characters, leaving the 36-character
                            	// UUID. A malformed UUID of that length makes UUID.fromString
                            	// throw IllegalArgumentException, which reaches the caller
                            	// unwrapped.
                            	app.appId = UUID.fromString(appId.substring(1, appId.length() - 1));
                            } else {
                                // With a null id, the app is dropped when its end tag is reached.
                                app.appId = null;
                            }

                        } else if ("updatecheck".equalsIgnoreCase(tag)) {
                            // A new updatecheck replaces any one still open, so only one is
                            // tracked at a time.
                            updateCheck = new OmahaUpdateCheck();
                            parser.getAttributeValue(null, "status");

                        } else if ("ping".equalsIgnoreCase(tag)) {
                            new OmahaPing();
                            parser.getAttributeValue(null, "status");
                        } else if ("manifest".equalsIgnoreCase(tag)) {
                            // A manifest only sets the version of the open updatecheck; outside
                            // one, the whole parse fails.
                            if (updateCheck != null) {
                                updateCheck.version = parser.getAttributeValue(null, "version");
                            } else {
                                throw new OmahaParseException("Failed to parse response XML. <updatecheck> element must be initialized before <manifest>");
                            }

                        } else if ("url".equalsIgnoreCase(tag)) {
                            // Only the first codebase inside an <updatecheck> is used.
    	                    if (TextUtils.isEmpty(codebase)) {
    	                        codebase = parser.getAttributeValue(null, "codebase");
    	                    }

                        } else if ("package".equalsIgnoreCase(tag)) {
                            OmahaPackage pkg = new OmahaPackage();
                            pkg.name = parser.getAttributeValue(null, "name");
                            parser.getAttributeValue(null, "hash");
                            pkg.sha256 = parser.getAttributeValue(null, "hash_sha256");
                            // A missing or non-numeric size makes parseInt throw
                            // NumberFormatException. That is not an XmlPullParserException, so it
                            // passes through the outer catch unwrapped.
                            pkg.size = Integer.parseInt(parser.getAttributeValue(null, "size"));
                            // Codebase and name are joined with no separator added, e.g. codebase
                            // "dl/" and name "a.bin" give "dl/a.bin".
                            pkg.url = TextUtils.concat(codebase, pkg.name).toString();
                            "false".equalsIgnoreCase(parser.getAttributeValue(null, "required"));

                            // A <package> is only accepted inside an <updatecheck> element.
                        	if (updateCheck != null) {
    	                        updateCheck.packages.add(pkg);
                        	} else {
                                throw new OmahaParseException("Failed to parse response XML. <updatecheck> element must be initialized before <package>");
                        	}
                        }
    	            } else if (eventType == XmlPullParser.END_TAG) {
    	                String tag = parser.getName();
    	                if ("app".equalsIgnoreCase(tag)) {
                            // Apps whose id could not be parsed are discarded here instead of
                            // being stored.
                            if ((app != null) && (app.appId != null)) {
                            	this.appResponses.put(app.appId, app);
                            }
                            app = null;
                        } else if ("updatecheck".equalsIgnoreCase(tag)) {
                            // An updatecheck outside any app is thrown away. Resetting codebase
                            // lets the next updatecheck pick up its own first url.
                            if ((app != null) && (updateCheck != null)) {
                                app.updateCheck = updateCheck;
                            }
                            updateCheck = null;
                            codebase = null;
                        }
    	            }
                }
            } catch (XmlPullParserException e) {
                // Parser errors become OmahaParseException. The original exception is kept as
                // the cause.
                throw (OmahaParseException) new OmahaParseException("Failed to parse response XML").initCause(e);
            }
        } catch (Throwable e) {
            // Checked exceptions are passed on without being declared.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * The cast to T is erased, so the Throwable is thrown unchanged, checked exceptions included,
     * and the RuntimeException return is never reached. Callers write "throw rethrowUnchecked(e)"
     * so the code path visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

	/**
	 * Because parseXml does not declare this checked exception, Java rejects a catch clause naming
	 * it around a call that only invokes parseXml; callers have to catch Exception or Throwable
	 * instead.
	 */
	public static final class OmahaParseException extends Exception {
	
		/**
		 * Exception thrown when the XML response could not be parsed because the XML was unusual in some way.
		 * 
		 * @param message A diagnostic string about the exception.
		 */
		public OmahaParseException(String message) {
			super(message);
		}
	}

}
