package unnamed;

/** The emoji suggestion feature; its extension registers it with {@link ModuleRegistry}. */
public final class EmojiSuggestionFeature {
  private EmojiSuggestionFeature() {}
}
