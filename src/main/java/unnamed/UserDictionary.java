package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One dictionary of the user: its name, id and words. */
public final class UserDictionary {
  public long id;
  public String name;
  public final List<Entry> entries = new ArrayList<>();

  /** A word and the reading that converts to it. */
  public static final class Entry {
    public String reading;
    public String word;
    public String pos;

    public Entry(String reading, String word, String pos) {
      this.reading = reading;
      this.word = word;
      this.pos = pos;
    }

    @Override
    public String toString() {
      return reading + "\t" + word + "\t" + pos;
    }
  }
}
