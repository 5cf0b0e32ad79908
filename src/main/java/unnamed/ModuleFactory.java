package unnamed;

/**
 * Names the class of the module it makes, and makes one on request.
 */
public interface ModuleFactory {
  Class<?> getModuleClass();

  ISearchExtension createModule();
}
