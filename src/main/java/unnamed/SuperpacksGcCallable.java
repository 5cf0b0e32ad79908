package unnamed;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;

import java.util.concurrent.Callable;

/** Collects the unused packs for the GC task and waits for it; gives how many were removed. */
public final class SuperpacksGcCallable implements Callable<Integer> {
  private final SuperpacksGcRunner runner;

  public SuperpacksGcCallable(SuperpacksGcRunner runner) {
    this.runner = runner;
  }

  @Override
  public Integer call() throws Exception {
    return runner.gcHelper.collect(runner.superpacksHelper).get();
  }
}
