package unnamed;

/** The array set under the name the unlock task uses. */
public final class ma<E> extends ArraySet<E> {}
