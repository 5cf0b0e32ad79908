/*
 * Callback contract with separate start, stop and reset notifications.
 */
package unnamed;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onReset();
}
