package unnamed;

/** The splitting strategy of a list parser that splits at a {@link CharSplitter}'s character. */
public final class SplitterIterator {
  public final CharSplitter splitter;

  public SplitterIterator(CharSplitter splitter) {
    this.splitter = splitter;
  }
}
