/*
 * Reloads the language ID model into the manager's model field, then logs a model-updated metric.
 */
package unnamed;

final class LangIdModelUpdateTask extends NamedTask {
  public final LangIdManager manager;

  LangIdModelUpdateTask(LangIdManager manager, String str) {
    super(str);
    this.manager = manager;
  }

  @Override
  public final void run() {
    // This version is read before loadModel, so the metric carries the version from before the
    // reload.
    int b = this.manager.getModelVersion();
    // Leftover argument array of a stripped log call.
    (new Object[1])[0] = b;
    Logger.info();
    this.manager.model = this.manager.loadModel();
    this.manager.metrics.logMetrics(EmojiMetricEvent.LANG_ID_MODEL_UPDATED, b);
  }
}
