package unnamed;

import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.TVMotionEventHandler;

public final class MotionEventTask implements Runnable {

    public final TVMotionEventHandler handler2;

    public MotionEventTask(TVMotionEventHandler handler) {
        this.handler2 = handler;
    }

    /**
     * Replays the last repeatable motion event and reposts repeatTask after the current key's
     * longPressDelay. longPressPending ends true only when such a repeat was posted.
     */
    @Override
    public final void run() {
        boolean pending = false;
        if ((this.handler2.lastEvent != null) && (this.handler2.lastEvent.repeatable)) {
            this.handler2.onMotionEvent(this.handler2.lastEvent);
            SoftKeyDef keyDef = this.handler2.getCurrentKeyOption();
            if (keyDef != null) {
                // repeat after the key's delay
                this.handler2.mainHandler.postDelayed(this.handler2.repeatTask, keyDef.longPressDelay);
                pending = true;
            }
        }
        this.handler2.longPressPending = pending;
    }
}
