package unnamed;

/** The GC task is done once the collection has run. */
public final class GcResultFunction implements Function<Integer, TaskResult> {
  @Override
  public TaskResult apply(Integer removed) {
    Logger.i("SuperpacksGcRunner", "%d unused packs removed", removed);
    return TaskResult.FINISHED;
  }
}
