package unnamed;

/**
 * A readiness listener which calls {@link #runOnce()} once the
 * components are ready, then unregisters itself.
 */
public abstract class RunOnceReadinessListener extends ComponentReadiness.ReadinessListener {

    public RunOnceReadinessListener(Object... components) {
        super(components);
    }

    /**
     * Called whenever the components become ready - has no effect if already ready. Instead of
     * calling {@link ComponentReadiness.ReadinessListener#onReady()}
     * caller should put the codes here so that the listener will be unregistered automatically.
     */
    public abstract void runOnce();

    @Override
    public final void onReady() {
        // The listener unregisters before running, so runOnce() is not re-entered by later
        // readiness flips, even if it throws.
        unregister();
        runOnce();
    }

    /**
     * A not-ready event is ignored, because this listener acts only on the first ready event.
     */
    @Override
    public final void onNotReady() {}
}
