package unnamed;

/** Extras that go with a manifest request or load: none, or the default ones. */
public final class LangIdModelType {
  public static final LangIdModelType EMPTY = new LangIdModelType();
  public static final LangIdModelType DEFAULT = EMPTY;

  private LangIdModelType() {}
}
