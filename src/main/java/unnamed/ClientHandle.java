package unnamed;

import android.app.Application;

/** The application whose training caches the cache manager service keeps. */
public final class ClientHandle {
  public final Application application;

  public ClientHandle(Application application) {
    this.application = application;
  }
}
