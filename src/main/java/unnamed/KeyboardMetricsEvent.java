/*
 * Wraps a KeyboardKeyConfig that classifies one key event for metrics. The constructor gets the
 * action type from MetricsConverter and maps the key data to a numeric key-code category.
 * setFocusIndex later stores a repeat count. Equality and hashing work on the config's serialized
 * bytes, so two holders match when their configs serialize identically.
 */
package unnamed;

import java.util.Arrays;

public final class KeyboardMetricsEvent implements MetricsEventHolder {
    /**
     * The config being built; equals, hashCode and toString all derive from it.
     */
    public KeyboardKeyConfig state;

    public KeyboardMetricsEvent(EventAction keyData, KeyData event, boolean version) {
        this.state = new KeyboardKeyConfig();
        this.state.keyActionType = MetricsConverter.toActionType(keyData);
        KeyboardKeyConfig keyboardEvent = this.state;
        // The category stays 0 when event is null or when no rule below matches.
        int inputType = 0;
        if (event != null) {
            // DECODE-kind events map to 11 before any code is checked.
            if (event.kind == KeyData.SubtypeKind.DECODE) {
                inputType = 11;
            } else {
                switch (event.code) {
                    case -10057:
                        inputType = 30;
                        break;
                    case -10049:
                        inputType = 27;
                        break;
                    case -10048:
                        inputType = 37;
                        break;
                    case -10045:
                        inputType = 39;
                        break;
                    case -10042:
                        inputType = 26;
                        break;
                    case -10041:
                        inputType = 31;
                        break;
                    case -10037:
                        inputType = 22;
                        break;
                    case -10036:
                        inputType = 33;
                        break;
                    case -10031:
                        inputType = 35;
                        break;
                    case -10030:
                        inputType = 38;
                        break;
                    // The category depends on the data: non-text gives 23, text longer than one
                    // character gives 24, and one-character or empty text gives 1; for example
                    // "ab" gives 24.
                    case -10027:
                        Object key = event.data;
                        if (!MetricsConverter.isText(key)) {
                            inputType = 23;
                            break;
                        } else if (((String) key).length() > 1) {
                            inputType = 24;
                            break;
                        } else {
                            inputType = 1;
                            break;
                        }
                    case -10024:
                        inputType = 20;
                        break;
                    case -10022:
                        inputType = 34;
                        break;
                    case -10021:
                        inputType = 32;
                        break;
                    case -10020:
                        inputType = 36;
                        break;
                    case -10016:
                        inputType = 21;
                        break;
                    case -10012:
                        inputType = 5;
                        break;
                    case -10011:
                        inputType = 3;
                        break;
                    case -10008:
                        inputType = 25;
                        break;
                    case -10004:
                        inputType = 8;
                        break;
                    case 59:
                        inputType = 4;
                        break;
                    case 62:
                        inputType = 10;
                        break;
                    case 63:
                        inputType = 7;
                        break;
                    case 66:
                        inputType = 6;
                        break;
                    case 67:
                        inputType = 9;
                        break;
                    default:
                        // Unlisted special keys give 12; other codes give 1 only when their data
                        // is text, and otherwise stay 0.
                        if (!KeyCodeUtils.isSpecialKey(event.code)) {
                            if (MetricsConverter.isText(event.data)) {
                                inputType = 1;
                                break;
                            }
                        } else {
                            inputType = 12;
                            break;
                        }
                        break;
                }
            }
        }
        keyboardEvent.keyCodeType = inputType;
        // Every new event starts as not long-pressed.
        this.state.longPressed = false;
    }

    @Override // unnamed.MetricsEventHolder
    public final void setFocusIndex(Integer repeatCount) {
        this.state.repeatCount = repeatCount;
    }

    @Override // unnamed.MetricsEventHolder
    public final Object getState() {
        return this.state;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null config hashes to 0, which matches equals treating two null configs as equal.
        if (this.state == null) {
            return 0;
        }
        return Arrays.hashCode(MergeResult.toByteArray(this.state));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        int len1;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardMetricsEvent)) {
            return false;
        }
        // state is read through its MergeResult supertype so that it can be serialized.
        MergeResult anotherHolder = ((KeyboardMetricsEvent) obj).state;
        MergeResult myHolder = this.state;
        if (anotherHolder == myHolder) {
            return true;
        }
        if (anotherHolder == null || myHolder == null) {
            return false;
        }
        // Different classes or serialized sizes settle inequality without any serializing.
        if (anotherHolder.getClass() != myHolder.getClass() || (len1 = anotherHolder.getSerializedSize()) != myHolder.getSerializedSize()) {
            return false;
        }
        // Both configs are written into equal-length buffers and compared byte by byte; hashCode
        // likewise hashes a serialized form.
        byte[] b1 = new byte[len1];
        byte[] b2 = new byte[len1];
        MergeResult.writeTo(anotherHolder, b1, len1);
        MergeResult.writeTo(myHolder, b2, len1);
        return Arrays.equals(b1, b2);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.state.toString();
    }
}
