package unnamed;

import java.util.concurrent.Executor;

/** The executor the download clients run on unless a service gives its own. */
public final class DefaultExecutor {
  public static final Executor executor = DefaultExecutorService.service;

  private DefaultExecutor() {}
}
