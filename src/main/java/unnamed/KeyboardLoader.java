/*
 * Loads a keyboard group definition from an XML resource once, at construction, and serves
 * keyboard requests from it. requestKeyboard looks up the spec ids for a keyboard type in that
 * group and hands the request to KeyboardRequests along with a KeyboardLoadCallback. That callback
 * instantiates the keyboard when the spec arrives. When the group is absent or lacks the type, the
 * caller's callback is answered at once with nulls.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParserException;

public final class KeyboardLoader {
    public final Context context;

    /**
     * Held weakly so that pending requests do not keep the owner alive; KeyboardLoadCallback
     * checks it before delivering.
     */
    public final WeakReference<Object> ownerRef;

    /**
     * Set by KeyboardGroupHandler during construction; stays null when the resource id is zero or
     * parsing fails.
     */
    public KeyboardGroup keyboardGroup;

    public KeyboardLoader(Object owner, Context appContext, Context themedContext, int resourceId) {
        this.ownerRef = new WeakReference<>(owner);
        // The themed context, when given, is used both for parsing and for class loading in
        // callbacks.
        this.context = themedContext == null ? appContext : themedContext;
        if (resourceId != 0) {
            XmlReader reader = XmlReader.open(context, resourceId);
            try {
                reader.parse(new KeyboardGroupHandler(this));
            } catch (XmlPullParserException|IOException e) {
                // A malformed resource is only logged, which leaves the loader with no group.
                Logger.error(e);
            } finally {
                // Closed in every case, including after a parse error.
                reader
                        .close();
            }
        }
    }

    public final void requestKeyboard(KeyEventKind keyboardType, String languageTag, KeyboardSpec defaultSpec, KeyboardProvider.Callback callback) {
        if (keyboardGroup == null) {
            callback.onKeyboardLoaded(keyboardType, null, null);
            return;
        }
        int[] ids = keyboardGroup.getIds(keyboardType);
        if (ids == null) {
            Logger.log("keyboardtype %s is not supported by this provider", keyboardType);
            callback.onKeyboardLoaded(keyboardType, null, null);
            return;
        }
        KeyboardRequests keyboardRequests = KeyboardRequests.get(this.context);
        NamedImeSupplier namedImeSupplier = ConfigUtil.getConfig(this.context);
        KeyboardSpecCallback keyboardSpecCallback = new KeyboardLoadCallback(this, keyboardType, callback);
        keyboardRequests.request(keyboardSpecCallback, namedImeSupplier, languageTag, 0L, 0L, defaultSpec, keyboardType, ids);
    }
}
