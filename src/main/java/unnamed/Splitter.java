package unnamed;

/**
 * The splitter's settings under the field names the key mapping parser reads: the strategy, whether
 * empty parts are dropped, the trimmer and the limit of parts. The splitting is done by the
 * {@link com.google.common.base.Splitter} made from them.
 */
public final class Splitter {
  public final com.google.common.base.Splitter.a strategy;
  public final boolean omitEmptyStrings;
  public final CharRule trimmer;
  public final int limit;
  private final com.google.common.base.Splitter splitter;

  public Splitter(com.google.common.base.Splitter.a strategy) {
    this(strategy, false, DefaultCharRule.INSTANCE, Integer.MAX_VALUE);
  }

  public Splitter(com.google.common.base.Splitter.a strategy, boolean omitEmptyStrings,
      CharRule trimmer, int limit) {
    this.strategy = strategy;
    this.omitEmptyStrings = omitEmptyStrings;
    this.trimmer = trimmer;
    this.limit = limit;
    this.splitter = new com.google.common.base.Splitter(strategy, omitEmptyStrings, trimmer, limit);
  }

  public Iterable<String> split(CharSequence text) {
    return splitter.split(text);
  }
}
