/*
 * Recomputes the navigator's starting focus by calling focusClosestToCenter when run.
 */
package unnamed;

final class FocusUpdateTask implements Runnable {

  public final FocusNavigator navigator;

  FocusUpdateTask(FocusNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public final void run() {
    navigator.focusClosestToCenter();
  }

}
