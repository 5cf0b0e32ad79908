package unnamed;

/** Syncs the recent emoji, made while the experiments are on; it holds nothing yet. */
public final class RecentEmojiSyncer {}
