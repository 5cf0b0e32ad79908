package unnamed;

/** The message writer under the obfuscated names the drc messages call. */
public class drb extends CodedOutputStream {
  public drb(byte[] buffer) {
    super(buffer);
  }

  public drb(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }

  /** writeInt32 */
  public final void a(int fieldNumber, int value) {
    writeInt32(fieldNumber, value);
  }

  /** writeInt64 */
  public final void a(int fieldNumber, long value) {
    writeInt64(fieldNumber, value);
  }

  /** writeBool */
  public final void a(int fieldNumber, boolean value) {
    writeBool(fieldNumber, value);
  }

  /** writeString */
  public final void a(int fieldNumber, String value) {
    writeString(fieldNumber, value);
  }

  /** writeUInt64 */
  public final void b(int fieldNumber, long value) {
    writeUInt64(fieldNumber, value);
  }

  /** computeInt32SizeNoTag */
  public static int a(int value) {
    return computeInt32SizeNoTag(value);
  }

  /** computeStringSizeNoTag */
  public static int a(String value) {
    return computeStringSizeNoTag(value);
  }

  /** computeInt64Size */
  public static int a_3(int fieldNumber, long value) {
    return computeInt64Size(fieldNumber, value);
  }

  /** computeInt32Size */
  public static int a_4(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  /** computeStringSize */
  public static int a_5(int fieldNumber, String value) {
    return computeStringSize(fieldNumber, value);
  }

  /** computeUInt64Size */
  public static int b_2(int fieldNumber, long value) {
    return computeUInt64Size(fieldNumber, value);
  }

  /** computeTagSize */
  public static int b_5(int fieldNumber) {
    return computeTagSize(fieldNumber);
  }
}
