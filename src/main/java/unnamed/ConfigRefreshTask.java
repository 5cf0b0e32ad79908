/*
 * Runnable that, when run, asks ExperimentTaskRunner to fetch the configuration for its owner's
 * context and experiment name.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.experiments.ExperimentTaskRunner;

final class ConfigRefreshTask
  implements Runnable
{
  public final ExperimentConfig owner;
  
  ConfigRefreshTask(ExperimentConfig owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    ExperimentTaskRunner.fetchConfiguration(owner.context, owner.experimentName);
  }
}
