package unnamed;

import java.util.List;

/**
 * Posted on the event bus whenever the set of available modules changes; holds the interfaces of
 * the modules available then.
 */
public final class ModuleEvents implements Event {
  public final List<Class<?>> availableModules;

  ModuleEvents(List<Class<?>> availableModules) {
    this.availableModules = availableModules;
  }

  public static void publish(List<? extends Class<?>> availableModules) {
    EventBus.getInstance().post(new ModuleEvents(ImmutableList.copyOf(availableModules)));
  }
}
