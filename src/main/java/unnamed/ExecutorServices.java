package unnamed;

import java.util.Collection;

/** The checks of {@link Preconditions}, with array copies of boxed numbers and enum checks. */
public final class ExecutorServices extends Preconditions {
  private ExecutorServices() {}

  public static int[] toIntArray(Collection<? extends Number> values) {
    int[] array = new int[values.size()];
    int i = 0;
    for (Number value : values) {
      array[i++] = Preconditions.checkNotNull(value).intValue();
    }
    return array;
  }

  public static long[] toLongArray(Collection<? extends Number> values) {
    long[] array = new long[values.size()];
    int i = 0;
    for (Number value : values) {
      array[i++] = Preconditions.checkNotNull(value).longValue();
    }
    return array;
  }

  /** {@link EnumCodec#fromNumber}: checks an enum number read from a message. */
  public static int validate(int number) {
    return EnumCodec.fromNumber(number);
  }
}
