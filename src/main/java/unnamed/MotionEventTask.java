package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.TVMotionEventHandler;

public final class MotionEventTask implements Runnable {

    public final TVMotionEventHandler handler2;

    public MotionEventTask(TVMotionEventHandler handler) {
        this.handler2 = handler;
    }

    /**
     * Sends the pending repeatable key action again and reposts longPressTask after the current
     * key's repeatDelay. longPressPending ends true only when such a repeat was posted.
     */
    @Override
    public final void run() {
        boolean pending = false;
        if ((this.handler2.pendingKeyAction != null) && (this.handler2.pendingKeyAction.repeatable)) {
            this.handler2.sendSoftKeyAction(this.handler2.pendingKeyAction);
            SoftKeyDef keyDef = this.handler2.getCurrentKeyOption();
            if (keyDef != null) {
                // repeat after the key's delay
                this.handler2.handler.postDelayed(this.handler2.longPressTask, keyDef.repeatDelay);
                pending = true;
            }
        }
        this.handler2.longPressPending = pending;
    }
}
