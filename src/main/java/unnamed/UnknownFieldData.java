package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields a message read but does not know, each kept as its tag and value bytes exactly as
 * read, so that writing the message gives them back unchanged.
 */
public final class UnknownFieldData implements Cloneable {
  private ArrayList<byte[]> fields = new ArrayList<>();

  void add(byte[] tagAndValue) {
    fields.add(tagAndValue);
  }

  public boolean isEmpty() {
    return fields.isEmpty();
  }

  /** Same as {@link #isEmpty()}, under the name the obfuscated families call. */
  public boolean a() {
    return isEmpty();
  }

  int computeSize() {
    int size = 0;
    for (byte[] field : fields) {
      size += field.length;
    }
    return size;
  }

  void writeTo(CodedOutputStream output) {
    for (byte[] field : fields) {
      output.writeRawBytes(field);
    }
  }

  List<byte[]> fields() {
    return fields;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UnknownFieldData)) {
      return false;
    }
    List<byte[]> other = ((UnknownFieldData) o).fields;
    if (other.size() != fields.size()) {
      return false;
    }
    for (int i = 0; i < fields.size(); i++) {
      if (!Arrays.equals(fields.get(i), other.get(i))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;
    for (byte[] field : fields) {
      result = 31 * result + Arrays.hashCode(field);
    }
    return result;
  }

  @Override
  public UnknownFieldData clone() {
    try {
      UnknownFieldData copy = (UnknownFieldData) super.clone();
      copy.fields = new ArrayList<>(fields);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
