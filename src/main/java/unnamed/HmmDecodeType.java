/*
 * Names four decode kinds that are reported as metrics events.
 */
package unnamed;

public enum HmmDecodeType implements MetricsEvent {

    DECODE_HMM_TYPING,
    DECODE_HMM_GESTURE,
    DECODE_HMM_PREDICTION,
    DECODE_HANDWRITING_HMM_INCREMENTAL;
}
