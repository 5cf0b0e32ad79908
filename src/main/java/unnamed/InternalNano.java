/*
 * Provides one shared lock object under several names, plus the equality and hash rules for
 * repeated fields of any array type. Both equals and hashCode go through elements, which copies
 * the array reflectively and drops null entries. So a null field equals an empty one, and {a,
 * null, b} equals {a, b}. Elements that are byte arrays are compared and hashed by content, not
 * identity.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * The lock of the messages' lazily built empty arrays, and equality and hashing of repeated
 * fields: a null array equals an empty one, and null elements of a message or string array are
 * passed over.
 */
public class InternalNano {
  public static final Object LAZY_INIT_LOCK = new Object();
  /**
   * These aliases are the same object, so code that synchronizes on any of them excludes code
   * using the others.
   */
  public static final Object LOCK = LAZY_INIT_LOCK;
  public static final Object INIT_LOCK = LAZY_INIT_LOCK;
  public static final Object lock = LAZY_INIT_LOCK;
  public static final String[] EMPTY_STRING_ARRAY = WireFormatNano.EMPTY_STRING_ARRAY;

  protected InternalNano() {}

  public static boolean equals(Object field1, Object field2) {
    Object[] a = elements(field1);
    Object[] b = elements(field2);
    if (a.length != b.length) {
      return false;
    }
    for (int i = 0; i < a.length; i++) {
      // Nested byte arrays, as in a repeated bytes field, need a content comparison, since arrays
      // inherit identity equals.
      boolean same = a[i] instanceof byte[] && b[i] instanceof byte[]
          ? Arrays.equals((byte[]) a[i], (byte[]) b[i])
          : a[i].equals(b[i]);
      if (!same) {
        return false;
      }
    }
    return true;
  }

  public static int hashCode(Object field) {
    int result = 0;
    for (Object element : elements(field)) {
      result = 31 * result
          + (element instanceof byte[] ? Arrays.hashCode((byte[]) element) : element.hashCode());
    }
    return result;
  }

  private static Object[] elements(Object array) {
    if (array == null) {
      return new Object[0];
    }
    int length = Array.getLength(array);
    Object[] result = new Object[length];
    int count = 0;
    for (int i = 0; i < length; i++) {
      Object element = Array.get(array, i);
      if (element != null) {
        result[count++] = element;
      }
    }
    // Trims to the non-null count; for example {"x", null} gives a one-element array.
    return Arrays.copyOf(result, count);
  }

  public static boolean arrayEquals(Object field1, Object field2) {
    return equals(field1, field2);
  }

  public static int arrayHashCode(Object field) {
    return hashCode(field);
  }

  public static boolean arraysEqual(Object field1, Object field2) {
    return equals(field1, field2);
  }

  public static int arrayHash(Object field) {
    return hashCode(field);
  }

  public static boolean intArraysEqual(Object field1, Object field2) {
    return equals(field1, field2);
  }

  public static int intArrayHashCode(Object field) {
    return hashCode(field);
  }
}
