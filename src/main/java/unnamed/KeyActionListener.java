package unnamed;

/**
 * Callbacks from KeyEventRouter; each one receives the triggering event. onNavigate gets a
 * View.FOCUS_* direction.
 */
public interface KeyActionListener {

  void onNavigate(int direction, KeyEvent2 ke2);

  void onConfirm(KeyEvent2 ke2);

  void onButtonX(KeyEvent2 ke2);

  void onButtonY(KeyEvent2 ke2);

  void onButtonL1(KeyEvent2 ke2);

  void onButtonR1(KeyEvent2 ke2);

  void onButtonL2(KeyEvent2 ke2);

  void onStart(KeyEvent2 ke2);
}
