package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;

/** What a bound hardware key sequence does; returns whether it handled the keys. */
public interface KeyBinding extends HardKeyTracker.Callback {}
