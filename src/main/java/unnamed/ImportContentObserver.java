package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** Tells a feature that the content it imports has changed. */
final class ImportContentObserver extends ContentObserver {
  public final FeaturePermissions.FeatureListener listener;

  ImportContentObserver(FeaturePermissions.FeatureListener listener, Handler handler) {
    super(handler);
    this.listener = listener;
  }

  @Override
  public void onChange(boolean selfChange) {
    listener.onContentChanged();
  }
}
