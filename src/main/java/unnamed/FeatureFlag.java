package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads a feature flag and caches its value.
 */
public final class FeatureFlag {
    /**
     * Cached value of the feature flag.
     */
    public static final AtomicReference<Boolean> cachedValue = new AtomicReference<>(null);

    /**
     * Returns true in debug builds or when the flag resource is set; the result is cached.
     */
    public static boolean isEnabled(Context context) {
        // The lock makes the resource lookup happen at most once. After that, the context argument
        // is ignored.
        synchronized (cachedValue) {
            if (cachedValue.get() == null) {
                cachedValue.set(DebugFlags.DEBUG ||
                        context.getResources().getBoolean(R.bool.enable_gif_support));
            }
        }

        // This is never null, because the value is set inside the lock above.
        return cachedValue.get();
    }
}
