/*
 * Callbacks for directional navigation, confirm, start and the X, Y, L1, R1 and L2 buttons, each
 * receiving the triggering event.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;

public interface KeyActionListener {

  void onNavigate(int direction, Event ke2);

  void onConfirm(Event ke2);

  void onButtonX(Event ke2);

  void onButtonY(Event ke2);

  void onButtonL1(Event ke2);

  void onButtonR1(Event ke2);

  void onButtonL2(Event ke2);

  void onStart(Event ke2);
}
