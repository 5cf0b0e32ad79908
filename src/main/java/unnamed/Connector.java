/*
 * Binds the intent's service with the flags from its config and hands the binder out through the
 * one ResultDispatcher that serves as the future. A refused bind, a SecurityException and a later
 * disconnect from the service are all reported on that same dispatcher.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds a service and gives its binder as a future; {@link #disconnect} unbinds it. */
public final class Connector implements ServiceConnection {
  public final Context context;
  public final Intent intent;
  public final ConnectorConfig config;
  public final ResultDispatcher<IBinder> binder = new ResultDispatcher<>();

  public Connector(Context context, Intent intent, ConnectorConfig config) {
    this.context = context;
    this.intent = intent;
    this.config = config;
  }

  /**
   * Returns the binder field itself, so every call hands back the same future, and a failed bind
   * is reported on it rather than thrown.
   */
  public ListenableFuture<IBinder> connect() {
    try {
      if (!context.bindService(intent, this, config.bindFlags)) {
        binder.setFailure(new IllegalStateException("Cannot bind " + intent));
      }
    } catch (SecurityException e) {
      binder.setFailure(e);
    }
    return binder;
  }

  public void disconnect() {
    context.unbindService(this);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    binder.dispatch(service);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    binder.setFailure(new IllegalStateException("Disconnected from " + name));
  }
}
