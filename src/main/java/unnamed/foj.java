package unnamed;

/** The message reader under the obfuscated names the fol messages call. */
public class foj extends CodedInputStream {
  public foj(byte[] buffer) {
    super(buffer);
  }

  public foj(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }

  /** readTag */
  public final int a() {
    return readTag();
  }

  /** readBool */
  public final boolean b() {
    return readBool();
  }

  /** readString */
  public final String c() {
    return readString();
  }

  /** readInt32 */
  public final int e() {
    return readInt32();
  }

  /** readFixed32 */
  public final int g() {
    return readFixed32();
  }

  /** readFixed64 */
  public final long h() {
    return readFixed64();
  }

  /** getBytesUntilLimit */
  public final int i() {
    return getBytesUntilLimit();
  }

  /** getPosition */
  public final int j() {
    return getPosition();
  }

  /** pushLimit */
  public final int c(int byteLimit) {
    return pushLimit(byteLimit);
  }

  /** popLimit */
  public final void d(int oldLimit) {
    popLimit(oldLimit);
  }

  /** rewindToPosition */
  public final void e(int position) {
    rewindToPosition(position);
  }

  /** readMessage */
  public final void a(MessageNano message) {
    readMessage(message);
  }
}
