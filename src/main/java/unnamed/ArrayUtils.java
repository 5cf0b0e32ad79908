package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers on arrays. */
public final class ArrayUtils {
  private ArrayUtils() {}

  /** A new modifiable list of the items, in order. */
  @SafeVarargs
  public static <T> List<T> toList(T... items) {
    return new ArrayList<>(Arrays.asList(items));
  }
}
