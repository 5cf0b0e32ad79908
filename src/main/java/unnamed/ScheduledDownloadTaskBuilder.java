/*
 * Mutable field bag for ScheduledDownloadTask. Every field except retryPolicy must be set before
 * the task is built, and retryPolicy starts at ExponentialBackoff.defaultPolicy.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledDownloadTaskBuilder {
  public Context context;
  public ConstraintListener listener;
  public DownloadStore downloadSource;
  public ScheduledExecutorService executor;
  public ExponentialBackoff retryPolicy = ExponentialBackoff.defaultPolicy;
  public NetworkConstraints constraints;
  public Runnable stopAction;
  public ConfigHolder configHolder;


  ScheduledDownloadTaskBuilder() {
  }
}
