package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

/**
 * Small shared helpers: enum numbers read from and written to messages, first-set values, the
 * main thread and its strict-mode policy.
 */
public final class EnumCodec {
  private static volatile Handler mainHandler;

  private EnumCodec() {}

  /** Checks an enum number read from a message: a negative number is not a valid value. */
  public static int fromNumber(int number) {
    if (number < 0) {
      throw new IllegalArgumentException(number + " is not a valid enum value");
    }
    return number;
  }

  /** {@link #fromNumber}, boxed for an optional field. */
  public static Integer d(int number) {
    return Integer.valueOf(fromNumber(number));
  }

  /** The numbers (ordinals) of the values, in order, for a repeated enum field. */
  public static <E> int[] encodeAll(Collection<? extends E> values, Class<E> type) {
    int[] numbers = new int[values.size()];
    int i = 0;
    for (E value : values) {
      numbers[i++] = ((Enum<?>) type.cast(value)).ordinal();
    }
    return numbers;
  }

  public static boolean contains(int[] values, int value) {
    if (values != null) {
      for (int v : values) {
        if (v == value) {
          return true;
        }
      }
    }
    return false;
  }

  /** Returns the first value if it is set, else the second, which must be set. */
  public static <T> T firstNonNull(T first, T second) {
    return MoreObjects.firstNonNull(first, second);
  }

  /** The executor service as one whose submitted tasks give listenable futures. */
  public static Scheduler wrap(ExecutorService executor) {
    return executor instanceof Scheduler ? (Scheduler) executor : new Scheduler(executor);
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void postOnMainThread(Runnable task) {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    mainHandler.post(task);
  }

  /** Adds to the policy the report of violations to the system's drop box. */
  public static StrictMode.ThreadPolicy augmentThreadPolicy(StrictMode.ThreadPolicy policy) {
    return new StrictMode.ThreadPolicy.Builder(policy).penaltyDropBox().build();
  }

  public static void setThreadPolicy(StrictMode.ThreadPolicy policy) {
    StrictMode.setThreadPolicy(policy);
  }
}
