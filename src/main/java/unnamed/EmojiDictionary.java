/*
 * Reads and writes the emoji dictionary as a protocol buffer message whose one known field, 1,
 * repeats EmojiEntry messages; writing emits them in array order, and merging appends parsed
 * entries after those already held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The emoji dictionary asset (emoji.pb): its entries, field 1, in order. */
public final class EmojiDictionary extends MessageNano {
  public EmojiEntry[] entries = new EmojiEntry[0];

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (EmojiEntry entry : entries) {
      size += CodedOutputStream.computeMessageSize(1, entry);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    for (EmojiEntry entry : entries) {
      output.writeMessage(1, entry);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    List<EmojiEntry> read = new ArrayList<>(Arrays.asList(entries));
    while (true) {
      // A tag of 0 ends the input; tag 10 is field 1 with the length-delimited wire type (1 << 3 |
      // 2).
      int tag = input.readTag();
      if (tag == 0) {
        break;
      } else if (tag == 10) {
        EmojiEntry entry = new EmojiEntry();
        input.readMessage(entry);
        read.add(entry);
      } else if (!storeUnknownField(input, tag)) {
        break;
      }
    }
    entries = read.toArray(new EmojiEntry[0]);
  }
}
