package unnamed;

/** The emoticon keyboard's helper, made while the experiments are on; it holds nothing yet. */
public final class EmoticonKeyboardHelper {}
