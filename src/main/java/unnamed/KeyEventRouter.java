/*
 * Maps the code of an event's first key to a KeyActionListener callback and reports whether the
 * code was claimed.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.Event;

public final class KeyEventRouter {

    public final KeyActionListener listener;

    public KeyEventRouter(KeyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false only for codes not listed. Only keyData[0] is examined, so the event must
     * carry at least one key.
     */
    public final boolean dispatchKeyEvent(Event keyEvent) {
        boolean wasHandled = true;
        switch (keyEvent.keyData[0].code) {
            // Codes 19 to 22 become the four focus directions passed to onNavigate.
            case 19:
                this.listener.onNavigate(View.FOCUS_UP, keyEvent);
                break;
            case 20:
                this.listener.onNavigate(View.FOCUS_DOWN, keyEvent);
                break;
            case 21:
                this.listener.onNavigate(View.FOCUS_LEFT, keyEvent);
                break;
            case 22:
                this.listener.onNavigate(View.FOCUS_RIGHT, keyEvent);
                break;
            // These codes are consumed: they return true without calling any callback.
            case 98:
            case 101:
            case 104:
            case 105:
            case 107:
            case 110:
            case 194:
            case 195:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
                break;
            // Most buttons are reached by two or three codes; for example, 99 and 188 both call
            // onButtonX.
            case 99:
            case 188:
                this.listener.onButtonX(keyEvent);
                break;
            case 100:
            case 191:
                this.listener.onButtonY(keyEvent);
                break;
            case 102:
            case 192:
                this.listener.onButtonL1(keyEvent);
                break;
            case 103:
            case 193:
                this.listener.onButtonR1(keyEvent);
                break;
            case 106:
            case 109:
            case 196:
                this.listener.onButtonL2(keyEvent);
                break;
            case 66:
            case 108:
            case 197:
                this.listener.onStart(keyEvent);
                break;
            case 23:
            case 96:
            case 190:
                this.listener.onConfirm(keyEvent);
                break;
            // Any other code returns false and is left for other handlers.
            default:
                wasHandled = false;
                break;
        }
        return wasHandled;
    }

}
