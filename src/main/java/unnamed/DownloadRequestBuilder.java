package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/** Builds a {@link DownloadRequest}: a pack download, or a manifest request field by field. */
public final class DownloadRequestBuilder {
  public Context context;
  public ScheduledExecutorService executor;
  public final List<DownloadClient> clientConfigs = new ArrayList<>();

  public String url;
  public String checksum;
  public Integer connectionConstraints;
  public Integer chargingConstraints;
  public ImmutableList<String> metadata;
  public LangIdModelType extras;

  DownloadRequestBuilder() {}

  /** A builder for a manifest request. */
  DownloadRequestBuilder(byte unused) {}

  public DownloadRequestBuilder setConnectionConstraints(int connectionConstraints) {
    this.connectionConstraints = connectionConstraints;
    return this;
  }

  public DownloadRequest build() {
    return new DownloadRequest(this);
  }
}
