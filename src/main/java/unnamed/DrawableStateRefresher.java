/*
 * Posted by a soft key animation listener. It clears the listener's pending flag, then refreshes
 * the key's drawable state.
 */
package unnamed;

final class DrawableStateRefresher implements Runnable {

    public final SoftKeyAnimationListener owner;

    DrawableStateRefresher(SoftKeyAnimationListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        owner.refreshPending = false;
        owner.key.refreshDrawableState();
    }

}
