package unnamed;

/** The shared empty repeated field under the name the descriptor messages use. */
public final class EmptyProtobufList {
  public static final ProtoArrayList<Object> INSTANCE = ProtoArrayList.EMPTY_LIST;

  private EmptyProtobufList() {}
}
