package unnamed;

/** The lite message info under the name one message family builds it by. */
public class fms extends RawMessageInfo {
  public fms(Object defaultInstance, String info, Object[] objects) {
    super(defaultInstance, info, objects);
  }
}
