/*
 * Turns a string into a 64-bit key: the MD5 digest of its UTF-8 bytes, read as a long.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

  public static final Charset utf8;

  public static Long md5Long(String key) {
    // Trimming is used only for this check, so the hash covers the untrimmed key and " a" and "a"
    // give different values.
    if (key == null || key.trim().isEmpty()) {
      return null;
    }
    MessageDigest messageDigest;
    try {
      messageDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException ex) {
      throw new RuntimeException(ex);
    }
    messageDigest.update(key.getBytes(utf8));
    // Only the first 8 of the 16 digest bytes are used, read big-endian, so the result can be
    // negative.
    return ByteBuffer.wrap(messageDigest.digest()).getLong();
  }

  static {
    utf8 = Charset.forName("UTF-8");
  }
}
