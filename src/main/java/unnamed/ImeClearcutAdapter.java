/*
 * Metrics recorder built from the context and three fixed strings, which it passes to its
 * superclass.
 */
package unnamed;

import android.content.Context;

public final class ImeClearcutAdapter extends MetricsRecorder {

    public ImeClearcutAdapter(Context context) {
        super(context, "ANDROID_IME", "IME_COUNTERS", "ImeClearcutAdapter");
    }
    
}
