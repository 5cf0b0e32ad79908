/*
 * Read-only view of a keyboard's state, whether it is active and whether it is showing.
 */
package unnamed;

public interface KeyboardStateProvider {
	boolean isActive();

	KeyboardState getState();

	boolean isShowing();
}
