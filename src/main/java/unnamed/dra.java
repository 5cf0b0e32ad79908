package unnamed;

/** The message reader under the obfuscated names the drc messages call. */
public class dra extends CodedInputStream {
  public dra(byte[] buffer) {
    super(buffer);
  }

  public dra(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }

  /** readTag */
  public final int a() {
    return readTag();
  }

  /** readBool */
  public final boolean a_5() {
    return readBool();
  }

  /** readString */
  public final String a_6() {
    return readString();
  }

  /** pushLimit */
  public final int a_8(int byteLimit) {
    return pushLimit(byteLimit);
  }

  /** popLimit */
  public final void b(int oldLimit) {
    popLimit(oldLimit);
  }

  /** readInt64 */
  public final long b_2() {
    return readInt64();
  }

  /** readInt32 */
  public final int c() {
    return readInt32();
  }

  /** rewindToPosition */
  public final void c(int position) {
    rewindToPosition(position);
  }

  /** getBytesUntilLimit */
  public final int e() {
    return getBytesUntilLimit();
  }

  /** getPosition */
  public final int f() {
    return getPosition();
  }
}
