package unnamed;

/** The emoji search keyboards' logger, made while the experiments are on; it records nothing yet. */
public final class EmojiSearchLogger {}
