package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The constant-holder classes of the program (such as the key codes), read once: their public
 * static int constants by name.
 */
public final class ClassRegistry {
  public static final Map<String, Integer> constants = new ConcurrentHashMap<>();

  private ClassRegistry() {}

  /**
   * Registers the class's constants, under "prefix.NAME" when a prefix is given; with replace
   * false, a name already registered keeps its value.
   */
  public static void register(Class<?> holder, String prefix, boolean replace) {
    for (Field field : holder.getFields()) {
      if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
        String name = prefix == null ? field.getName() : prefix + "." + field.getName();
        try {
          if (replace) {
            constants.put(name, field.getInt(null));
          } else {
            constants.putIfAbsent(name, field.getInt(null));
          }
        } catch (IllegalAccessException e) {
          Logger.warn("ClassRegistry", "Unreadable constant %s", name);
        }
      }
    }
  }
}
