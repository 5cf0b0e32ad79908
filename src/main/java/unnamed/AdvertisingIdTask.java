package unnamed;

/** A metrics handler that sends the advertising-id ping once registered. */
public final class AdvertisingIdTask implements MetricsHandler {
  public final AdvertisingIdRequest request;

  public AdvertisingIdTask(AdvertisingIdRequest request) {
    this.request = request;
  }

  @Override
  public void onRegistered() {
    request.send();
  }
}
