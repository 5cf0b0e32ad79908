/*
 * Encodes one emoji dictionary entry as a protocol buffer message: field 1 is the emoji string,
 * field 2 repeats once per keyword.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One emoji of the emoji dictionary asset and the keywords it is found by. */
public final class EmojiEntry extends MessageNano {
  public String emoji = "";
  public String[] keywords = new String[0];

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The emoji is counted even when empty, matching runtimeWrite, which always writes it.
    size += CodedOutputStream.computeStringSize(1, emoji);
    for (String keyword : keywords) {
      size += CodedOutputStream.computeStringSize(2, keyword);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    output.writeString(1, emoji);
    for (String keyword : keywords) {
      output.writeString(2, keyword);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    // Keywords already held stay first: merging bytes with emoji "a" and keyword "x" into an entry
    // holding keyword "y" gives keywords y, x and emoji "a".
    List<String> read = new ArrayList<>(Arrays.asList(keywords));
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        break;
      } else if (tag == 10) {
        emoji = input.readString();
      } else if (tag == 18) {
        read.add(input.readString());
      } else if (!storeUnknownField(input, tag)) {
        break;
      }
    }
    keywords = read.toArray(new String[0]);
  }
}
