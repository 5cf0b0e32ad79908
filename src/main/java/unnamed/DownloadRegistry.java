package unnamed;

import java.util.List;
import java.util.Set;

/** The running downloads as the job service sees them: by the constraints of their job. */
public abstract class DownloadRegistry {
  /** The constraints that have a running job task. */
  public final Set<NetworkConstraints> scheduledSpecs;
  /** The listeners told about the downloads. */
  public final ListenerSet<DownloadListener> state;

  DownloadRegistry(Set<NetworkConstraints> scheduledSpecs, ListenerSet<DownloadListener> state) {
    this.scheduledSpecs = scheduledSpecs;
    this.state = state;
  }

  public abstract List<DownloadHandle> handlesFor(NetworkConstraints constraints);
}
