package unnamed;

/**
 * The training data set shipped in the assets (training_data_dynamic_proto_stripped.protoset). No
 * caller reads its fields, so its content is kept as read and written back unchanged.
 */
public final class TrainingDataSet
    extends ProtoParser<TrainingDataSet, ProtoParser.MessageBuilder> {
  public static final TrainingDataSet DEFAULT_INSTANCE = new TrainingDataSet();

  private TrainingDataSet() {}

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte) 1);
      case NEW_MUTABLE_INSTANCE:
        return new TrainingDataSet();
      case NEW_BUILDER:
        return new ProtoParser.MessageBuilder<>((Object) null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    DEFAULT_INSTANCES.put(TrainingDataSet.class, DEFAULT_INSTANCE);
  }
}
