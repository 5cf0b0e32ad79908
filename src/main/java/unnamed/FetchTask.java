package unnamed;

/** Work that a {@link CachedResourceLoader} runs to load one resource. */
public interface FetchTask {
  Object execute(TaskContext taskContext) throws Exception;
}
