/*
 * Holds one decode processor in a final field that only the constructor sets.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmDecodeProcessor;

public final class HmmProcessorHolder {
    public final AbstractHmmDecodeProcessor processor;
    public HmmProcessorHolder(AbstractHmmDecodeProcessor p) {
        this.processor = p;
    }
}
