package unnamed;

import android.content.Context;

/** How a {@link Connector} binds its service. */
public final class ConnectorConfig {
  public static final ConnectorConfig CONFIG = new ConnectorConfig(Context.BIND_AUTO_CREATE);

  public final int bindFlags;

  public ConnectorConfig(int bindFlags) {
    this.bindFlags = bindFlags;
  }
}
