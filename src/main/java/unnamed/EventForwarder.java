/*
 * Fans out each DownloadListener callback to a ListenerSet. Each method wraps its arguments in a
 * matching dispatch object and passes it to the set's dispatchAll. The dispatch objects only hold
 * the arguments and replay them as the same callback, so the forwarder keeps no state beyond the
 * set it was built with. Forwarding a new callback therefore needs a new dispatch class and a
 * method here.
 */
package unnamed;

import java.util.List;

public final class EventForwarder<T extends DownloadListener> implements DownloadListener {
    public final ListenerSet<T> listeners;

    @Override
    public final void onPacksLoaded(PackId source, List<String> packs, PackOptions options) {
        // The packs list is stored in the dispatch object by reference, not copied, so every
        // listener sees the caller's list.
        this.listeners.dispatchAll(new PacksLoadedDispatch(source, packs, options));
    }

    @Override
    public final void onPacksLoadFailed(PackId source, List<String> packs, PackOptions options,
            Throwable th) {
        this.listeners.dispatchAll(new PacksLoadFailedDispatch(source, packs, options, th));
    }

    @Override
    public final void onError(Throwable th) {
        this.listeners.dispatchAll(new ErrorDispatch(th));
    }

    @Override
    public final void onProgress(PackId packId, String str, PackOptions options, int i, long j) {
        this.listeners.dispatchAll(new ProgressDispatch(packId, str, options, i, j));
    }

    @Override
    public final void onStarted(PackId packId, String str, PackOptions options, long j) {
        this.listeners.dispatchAll(new StartedDispatch(packId, str, options, j));
    }

    @Override
    public final void onFinished(PackId packId, String str, PackOptions options, long j) {
        this.listeners.dispatchAll(new FinishedDispatch(packId, str, options, j));
    }

    @Override
    public final void onFailed(PackId packId, String str, PackOptions options, Throwable th) {
        this.listeners.dispatchAll(new FailedDispatch(packId, str, options, th));
    }

    EventForwarder(ListenerSet<T> listenerSet) {
        this.listeners = listenerSet;
    }
}
