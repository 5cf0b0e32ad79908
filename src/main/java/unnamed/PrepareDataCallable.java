/*
 * Wraps prepareDataFileIfNeeded as a Callable so prepareAsync can run it on a single-thread
 * executor; the boxed Boolean is what waitForPreparation returns.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs {@link MozcDataFileManager#prepareDataFileIfNeeded()} in the background.
 */
final class PrepareDataCallable implements Callable {

  public final MozcDataFileManager owner;

  PrepareDataCallable(MozcDataFileManager owner) {
    this.owner = owner;
  }

  @Override
  public final Object call() {
    return Boolean.valueOf(this.owner.prepareDataFileIfNeeded());
  }
}
