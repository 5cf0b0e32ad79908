package unnamed;

/** The owner of a {@link FocusNavigator}: it moves the focus to the other group of keys. */
public interface FocusGroupSwitcher {
  void switchFocusGroup();
}
