package unnamed;

/** The lite message info under the name one message family builds it by. */
public class MessageSchemaInfo extends RawMessageInfo {
  public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
    super(defaultInstance, info, objects);
  }
}
