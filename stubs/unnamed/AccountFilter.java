// Stand-in for the flag service client's package filter (see AccountChecker).
package unnamed;

/** Which packages the client serves; the default serves every one. */
public class AccountFilter {
  public static final AccountFilter DEFAULT = new AccountFilter();

  public boolean accepts(String packageName) {
    return packageName != null;
  }
}
