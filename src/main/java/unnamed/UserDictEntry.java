/*
 * Pairs a reading with a word and compares them by value. equals and hashCode use both fields, and
 * compareTo orders entries by reading and then by word, which is the order the import task sorts
 * entries into before hashing them and building the TSV.
 */
package unnamed;

import java.util.Arrays;

/**
 * A reading and word pair to be imported into the user dictionary.
 */
final class UserDictEntry implements Comparable {
  public final String reading;
  public final String word;

  UserDictEntry(String reading, String word) {
    this.reading = reading;
    this.word = word;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    UserDictEntry entry = (UserDictEntry) object;
    if (!ObjectUtil.equal(this.reading, entry.reading)
            || !ObjectUtil.equal(this.word, entry.word)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{this.reading, this.word});
  }

  @Override
  public final int compareTo(Object object) {
    // Ties on reading fall to word, so (a, y) sorts before (a, z); a null field or an argument
    // that isn't an entry throws.
    UserDictEntry entry = (UserDictEntry) object;
    int result = reading.compareTo(entry.reading);
    return result == 0 ? word.compareTo(entry.word) : result;
  }
}
