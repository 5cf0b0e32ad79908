package com.google.android.apps.inputmethod.libs.dataservice.download;

/**
 * Represents the version of a data package
 */
public class DataPackageVersion implements Comparable {
  /**
   * Holds at most four numeric parts; entries from count onward stay 0.
   */
  public final int[] parts = new int[4];
  public int count = 0;

  DataPackageVersion() {
  }

  /**
   * Parses the given version string.
   * @param str The version string to be parsed
   * @return A DataPackageVersion holding the leading numeric parts of the given string, at most
   *  four; parsing stops at the first part that is not a number
   */
  public static DataPackageVersion parse(String str) {
    DataPackageVersion version = new DataPackageVersion();
    String[] parts = str.trim().split("\\.");
    // Example: "3.10.x.4" gives parts {3, 10, 0, 0} and count 2, because parsing stops at "x". Any
    // part past the fourth is ignored.
    for (int i = 0, max = Math.min(parts.length, Math.min(4, version.parts.length)); i < max; ++i) {
      try {
        // An empty part such as in "1..2" throws NumberFormatException and also stops parsing.
        version.parts[i] = Integer.valueOf(parts[i]);
        ++version.count;
      } catch (NumberFormatException e) {
        break;
      }
    }
    return version;
  }

  /**
   * Prints only the parsed parts, so "3.10.x" prints as "3.10".
   */
  public String toString() {
    StringBuilder builder = new StringBuilder();
    for (int i = 0, max = count; i < max; ++i) {
      if (i > 0) {
        builder.append(".");
      }
      builder.append(Integer.toString(parts[i]));
    }
    return builder.toString();
  }

  public boolean equals(Object o) {
    return o instanceof DataPackageVersion && compareVersion((DataPackageVersion) o) == 0;
  }
  
  public int compareTo(Object another) {
    return compareVersion((DataPackageVersion) another);
  }

  public final int compareVersion(DataPackageVersion version) {
    // Compares numerically part by part, so 1.2 is less than 1.10. Parts past the shorter count
    // are 0, so 1 equals 1.0.
    for (int i = 0, max = Math.max(this.count, version.count); i < max; ++i) {
      int cmp = Integer.compare(this.parts[i], version.parts[i]);
      if (cmp != 0) {
        return cmp;
      }
    }
    return 0;
  }

  public int hashCode() {
    int hashCode = 0;
    for (int i = 0, max = parts.length; i < max; ++i) {
      hashCode = 31 * hashCode + Integer.valueOf(parts[i]).hashCode();
    }
    return hashCode;
  }
}
