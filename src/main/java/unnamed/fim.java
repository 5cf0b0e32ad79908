package unnamed;

/** The lite parser of a message class under its obfuscated name. */
public class fim<M> extends ParserFactory<M> implements fmp<M> {
  public fim(M defaultInstance) {
    super(defaultInstance);
  }
}
