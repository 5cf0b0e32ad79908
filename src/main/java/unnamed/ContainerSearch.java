package unnamed;

/** Binary search over the used part of a sorted array. */
public final class ContainerSearch {

  private ContainerSearch() {}

  /**
   * Returns the index of the value in array[0..size), or, when it is absent, the bitwise
   * complement of the index where it would be inserted.
   */
  public static int binarySearch(long[] array, int size, long value) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      long midVal = array[mid];
      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }
}
