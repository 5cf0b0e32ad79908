/*
 * Value key that identifies an active keyboard by input id, keyboard kind, layout name and state
 * bits. equals and hashCode use all four fields, which lets the metrics processor spot a changed
 * keyboard, and toString gives the label the processor records.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class KeyboardStateKey {
    public String inputId;
    public KeyEventKind alphabet;
    public String layoutName;
    public long timestamp;

    public KeyboardStateKey(String inputId, KeyEventKind alphabet, String layoutName, long timestamp) {
        this.inputId = inputId;
        this.alphabet = alphabet;
        this.layoutName = layoutName;
        this.timestamp = timestamp;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyboardStateKey) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return false;
        }
        KeyboardStateKey detail = (KeyboardStateKey) obj;
        // Objects.equals treats a null field as equal only to another null.
        if (Objects.equals(detail.alphabet, this.alphabet) && Objects.equals(detail.inputId, this.inputId) && Objects.equals(detail.layoutName, this.layoutName) && detail.timestamp == this.timestamp) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        Object[] objects = {inputId, alphabet, layoutName, Long.valueOf(timestamp)};
        if (objects == null) {
            return 0;
        }
        // Folds the fields with 17 and 31, and null fields add 0: with every field null and
        // timestamp 0 the result is 17 * 31^4 = 15699857.
        int hash = 17;
        for (Object obj : objects) {
            hash = (hash * 31) + (obj == null ? 0 : obj.hashCode());
        }
        return hash;
    }

    public final String toString() {
        StringBuilder result = new StringBuilder();
        // The format is "/layout/alphabet", plus "_" and the state string when that is non-empty;
        // layout "L" and state "S" give "/L/<alphabet>_S".
        result.append("/").append(layoutName).append("/").append(alphabet);
        String name = KeyboardState.toStateString(timestamp, "_");
        if (!TextUtils.isEmpty(name)) {
            result.append("_").append(name);
        }
        return result.toString();
    }
}
