package unnamed;

/** The message writer under the obfuscated names the fol messages call. */
public class fok extends CodedOutputStream {
  public fok(byte[] buffer) {
    super(buffer);
  }

  public fok(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }

  /** writeInt32 */
  public final void a(int fieldNumber, int value) {
    writeInt32(fieldNumber, value);
  }

  /** writeBool */
  public final void a(int fieldNumber, boolean value) {
    writeBool(fieldNumber, value);
  }

  /** writeDouble */
  public final void a(int fieldNumber, double value) {
    writeDouble(fieldNumber, value);
  }

  /** writeFloat */
  public final void a(int fieldNumber, float value) {
    writeFloat(fieldNumber, value);
  }

  /** writeString */
  public final void a(int fieldNumber, String value) {
    writeString(fieldNumber, value);
  }

  /** writeMessage */
  public final void b(int fieldNumber, MessageNano value) {
    writeMessage(fieldNumber, value);
  }

  /** computeTagSize */
  public static int b(int fieldNumber) {
    return computeTagSize(fieldNumber);
  }

  /** computeInt32Size */
  public static int c(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  /** computeStringSize */
  public static int b(int fieldNumber, String value) {
    return computeStringSize(fieldNumber, value);
  }

  /** computeMessageSize */
  public static int d(int fieldNumber, MessageNano value) {
    return computeMessageSize(fieldNumber, value);
  }

  /** computeInt32SizeNoTag */
  public static int a(int value) {
    return computeInt32SizeNoTag(value);
  }

  /** computeStringSizeNoTag */
  public static int a(String value) {
    return computeStringSizeNoTag(value);
  }
}
