package unnamed;

import java.lang.reflect.Proxy;
import java.util.function.BiFunction;

/** Test doubles of interfaces: each call is answered by the given function. */
public final class Fakes {
  private Fakes() {}

  /**
   * An implementation of the interface whose calls go to {@code answer} (method name, arguments);
   * a null answer for a primitive return type gives that type's zero.
   */
  @SuppressWarnings("unchecked")
  public static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Object result = answer.apply(method.getName(), args);
          if (result != null || !method.getReturnType().isPrimitive()) {
            return result;
          }
          Class<?> r = method.getReturnType();
          return r == boolean.class ? false : r == void.class ? null
              : r == long.class ? 0L : r == float.class ? 0f : (Object) 0;
        });
  }
}
