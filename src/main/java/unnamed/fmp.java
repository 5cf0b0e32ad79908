package unnamed;

/** The lite parser under its obfuscated name. */
public interface fmp<M> extends Parser<M> {
}
