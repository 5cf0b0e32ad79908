package unnamed;

/** The parser of a lite message class: parses into a new instance of its default's class. */
public class ParserFactory<M> implements Parser<M> {
  private final M defaultInstance;

  public ParserFactory(M defaultInstance) {
    this.defaultInstance = defaultInstance;
  }

  @Override
  public M parseFrom(byte[] data) {
    return GeneratedMessageLite.parse(defaultInstance, data);
  }
}
