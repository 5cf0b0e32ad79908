/*
 * Finds each separator by a plain substring search from the given index, and reports its start and
 * its fixed length.
 */
package unnamed;

/** Splits at each occurrence of a fixed, non-empty string. */
public final class StringSplitStrategy extends CharSplitStrategy {
  public final String separatorText;

  public StringSplitStrategy(String separatorText) {
    super(null);
    this.separatorText = separatorText;
  }

  @Override
  protected int separatorStart(CharSequence text, int from) {
    // Gives -1 when no further occurrence exists at or after from.
    return text.toString().indexOf(separatorText, from);
  }

  @Override
  protected int separatorLength() {
    return separatorText.length();
  }
}
