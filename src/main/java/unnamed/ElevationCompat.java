/*
 * Process-wide singleton that picks an elevation implementation once, by API level (21 and up, or
 * older), and forwards every setElevation call to it.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class ElevationCompat {
    public static final ElevationCompat INSTANCE = new ElevationCompat();
    public ElevationImpl impl;

    private ElevationCompat() {
        if (Build.VERSION.SDK_INT >= 21) {
            this.impl = new ElevationApi21();
        } else {
            this.impl = new ElevationLegacy();
        }
    }

    public final void setElevation(View view, float f) {
        this.impl.setElevation(view, f);
    }
}
