package unnamed;

/** The message runtime's lock and array helpers under the name one message family calls them. */
public final class fop extends InternalNano {
  private fop() {}
}
