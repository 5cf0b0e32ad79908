package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Trace;

/**
 * Checks of arguments and state. A failed check throws: {@link NullPointerException} for a null
 * reference, {@link IllegalArgumentException} for an argument, {@link IllegalStateException} for
 * state. A message template fills its {@code %s} placeholders with the values in order.
 */
public class Preconditions {
  protected Preconditions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, String template, Object... values) {
    if (reference == null) {
      throw new NullPointerException(format(template, values));
    }
    return reference;
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }

  public static void checkArgument(boolean expression, String template, Object... values) {
    if (!expression) {
      throw new IllegalArgumentException(format(template, values));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(message));
    }
  }

  public static void checkState(boolean expression, String template, Object... values) {
    if (!expression) {
      throw new IllegalStateException(format(template, values));
    }
  }

  /**
   * Fills each {@code %s} (or other {@code %} placeholder letter) of the template with the next
   * value; values left over are appended in square brackets.
   */
  public static String format(String template, Object... values) {
    template = String.valueOf(template);
    if (values == null) {
      values = new Object[] {null};
    }
    StringBuilder builder = new StringBuilder(template.length() + 16 * values.length);
    int start = 0;
    int i = 0;
    while (i < values.length) {
      int at = template.indexOf('%', start);
      if (at < 0 || at + 1 >= template.length()) {
        break;
      }
      builder.append(template, start, at).append(values[i++]);
      start = at + 2;
    }
    builder.append(template, start, template.length());
    if (i < values.length) {
      builder.append(" [").append(values[i++]);
      while (i < values.length) {
        builder.append(", ").append(values[i++]);
      }
      builder.append(']');
    }
    return builder.toString();
  }

  /** Opens a trace section; each one is closed by {@link #endTrace} on the same thread. */
  public static void beginTrace(String sectionName) {
    Trace.beginSection(sectionName);
  }

  public static void endTrace() {
    Trace.endSection();
  }

  public static Bundle extrasOf(Notification notification) {
    return notification.extras;
  }
}
