package unnamed;

/**
 * Builds an editor's private IME options: each option named with the package that defines it
 * ({@code <package>.<option>}), the options separated by commas.
 */
public final class PrivateImeOptionsBuilder {
  public String packageName;
  public final StringBuilder options = new StringBuilder();

  /** Appends the option under the package name. */
  public PrivateImeOptionsBuilder add(String option) {
    if (options.length() > 0) {
      options.append(',');
    }
    options.append(packageName).append('.').append(option);
    return this;
  }
}
