package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Splits a candidate's description into its parts, one a line in the hint. */
public final class DescriptionLines {
  private DescriptionLines() {}

  /** The space-separated parts of the description, empty ones left out. */
  public static List<String> split(String description) {
    List<String> lines = new ArrayList<>();
    if (description == null) {
      return lines;
    }
    for (String part : description.split(" ")) {
      if (!part.isEmpty()) {
        lines.add(part);
      }
    }
    return lines;
  }
}
