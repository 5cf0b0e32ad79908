package unnamed;

/** The shared empty repeated field under its obfuscated name. */
public final class fmr {
  public static final ProtoArrayList<Object> b = ProtoArrayList.EMPTY_LIST;

  private fmr() {}
}
