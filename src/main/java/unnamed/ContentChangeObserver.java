package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * An observer that notifies its owner when the observed content changes.
 */
final class ContentChangeObserver extends ContentObserver {

    public final ContentOwner owner;

    ContentChangeObserver(ContentOwner owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Every notification is forwarded, including self changes, and the URI is not passed on.
        owner.onContentChanged();
    }
}
