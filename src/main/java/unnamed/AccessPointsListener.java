/*
 * Built with either a service delegate or a keyboard delegate. It sends each launch event through
 * whichever one it got, and uses the service when that is set.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the extension of a launched access point: the point's id names the extension interface,
 * sent with the launch parameters as an open-extension event (-10059).
 */
public final class AccessPointsListener {
  private final AccessPointsManager.Delegate service;
  private final IKeyboardDelegate keyboardDelegate;

  public AccessPointsListener(AccessPointsManager.Delegate service) {
    this.service = service;
    this.keyboardDelegate = null;
  }

  public AccessPointsListener(IKeyboardDelegate keyboardDelegate) {
    this.service = null;
    this.keyboardDelegate = keyboardDelegate;
  }

  public void onAccessPointLaunched(String accessPointId, Map<String, Object> params) {
    // Copying keeps the caller's map free of the added key, and null params start an empty map.
    // For example, params {a=1} with id "x" give {a=1, extension_interface=x}, and an
    // "extension_interface" already in params is replaced by the id.
    Map<String, Object> args = params == null ? new HashMap<>() : new HashMap<>(params);
    args.put("extension_interface", accessPointId);
    Event event = Event.obtain(new KeyData(-10059, null, args));
    if (service != null) {
      service.dispatchEvent(event);
    } else {
      keyboardDelegate.dispatchSoftKeyEvent(event);
    }
  }
}
