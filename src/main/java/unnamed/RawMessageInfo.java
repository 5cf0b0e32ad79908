package unnamed;

/** What a lite message's dispatch method gives as its message info: kept, not interpreted. */
public class RawMessageInfo {
  public final Object defaultInstance;
  public final String info;
  public final Object[] objects;

  public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;
  }
}
