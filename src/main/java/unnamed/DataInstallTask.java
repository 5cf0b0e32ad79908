/*
 * Registers the consumer for the package when run, skipping the call if it is already registered,
 * so running it twice registers only once.
 */
package unnamed;

final class DataInstallTask implements Runnable {
  public final MozcDataConsumer consumer;
  public final PackageStorage manager;
  public final DownloadablePackage fs;

  DataInstallTask(MozcDataConsumer consumer, PackageStorage manager,
      DownloadablePackage fs) {
    this.consumer = consumer;
    this.manager = manager;
    this.fs = fs;
  }

  @Override
  public void run() {
    if (!manager.isRegistered(consumer, fs)) {
      manager.register(consumer, fs);
    }
  }
}
