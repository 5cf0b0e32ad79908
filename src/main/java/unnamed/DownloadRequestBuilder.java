package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/** Builds a {@link DownloadRequest}. */
public final class DownloadRequestBuilder {
  public Context context;
  public ScheduledExecutorService executor;
  public final List<DownloadClient> clientConfigs = new ArrayList<>();

  DownloadRequestBuilder() {}

  public DownloadRequest build() {
    return new DownloadRequest(this);
  }
}
