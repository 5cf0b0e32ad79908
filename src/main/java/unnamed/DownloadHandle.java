package unnamed;

/** A running download that can be asked to stop; the reason is one of PackUtil's reason codes. */
public interface DownloadHandle {
  void stop(int reason, ListenerSet<DownloadListener> listeners);
}
