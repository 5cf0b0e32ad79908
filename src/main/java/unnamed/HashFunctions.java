package unnamed;

/** The digest function that tells whether imported data changed. */
public final class HashFunctions {
  private static final HashFunctions DEFAULT = new HashFunctions("SHA-256");

  public final String algorithm;

  private HashFunctions(String algorithm) {
    this.algorithm = algorithm;
  }

  public static HashFunctions defaultFunction() {
    return DEFAULT;
  }

  public DigestBuilder newBuilder() {
    return new DigestBuilder(algorithm);
  }
}
