/*
 * Enumerates fifteen result kinds; ordinal() follows declaration order, so inserting a constant
 * mid-list shifts later ordinals.
 */
package unnamed;

public enum ResultKind {
    RECOMMENDATION,
    RAW,
    PREDICTION,
    APP_COMPLETION,
    READING_TEXT,
    RESTORABLE_TEXT,
    SEARCHABLE_TEXT,
    GIF_SEARCHABLE_TEXT,
    EXPRESSION_SEARCHABLE_TEXT,
    DOODLE_SEARCHABLE_TEXT,
    CONTEXTUAL,
    CONTEXTUAL_SPECIAL,
    GIF_EXTENSION_ENTRY_POINT,
    MAKE_A_GIF,
    EMOJI,
}
