package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Collects strings into a digest; each string is ended so that "ab","c" and "a","bc" differ. */
public final class DigestBuilder {
  public final MessageDigest messageDigest;

  DigestBuilder(String algorithm) {
    try {
      messageDigest = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public DigestBuilder put(String value) {
    messageDigest.update(value.getBytes(StandardCharsets.UTF_8));
    messageDigest.update((byte) 0);
    return this;
  }

  public Digest digest() {
    return new Digest(messageDigest.digest());
  }

  /** A finished digest. */
  public static final class Digest {
    private final byte[] bytes;

    Digest(byte[] bytes) {
      this.bytes = bytes;
    }

    public byte[] toBytes() {
      return bytes.clone();
    }
  }
}
