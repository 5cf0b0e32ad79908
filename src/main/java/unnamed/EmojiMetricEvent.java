package unnamed;

/** Metrics of the emoji data packs, language id and the input context. */
public enum EmojiMetricEvent implements MetricEvent {
  EXTRACT_PREBUNDLED_EMOJI_METADATA,
  EXTRACT_PREBUNDLED_EMOJI_DATA,
  LANG_ID_MODEL_UPDATED,
  INPUT_CONTEXT_REVERT_AUTO_CORRECT,
  INPUT_CONTEXT_WORD_AUTO_CORRECTION
}
