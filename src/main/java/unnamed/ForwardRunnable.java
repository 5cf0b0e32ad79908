/*
 * Calls refresh on the target each time it runs.
 */
package unnamed;

final class ForwardRunnable implements Runnable {
	public final ContentOwner target;

	ForwardRunnable(ContentOwner target) {
		this.target = target;
	}

	@Override
	public final void run() {
		target.refresh();
	}
}
