/*
 * Captures a failed load of several packs (source, list, options and cause) and replays it as
 * onPacksLoadFailed on a DownloadListener.
 */
package unnamed;

import java.util.List;

final class PacksLoadFailedDispatch implements ListenerAction {
    public final PackId source;
    /**
     * A raw List, kept by reference. EventForwarder passes its List<String> here.
     */
    public final List packs;
    public final PackOptions options;
    public final Throwable cause;

    @Override
    public final void dispatch(Object obj) {
        PackId packId = this.source;
        List list = this.packs;
        PackOptions options = this.options;
        Throwable th = this.cause;
        ((DownloadListener) obj).onPacksLoadFailed(packId, list, options, th);
    }

    PacksLoadFailedDispatch(PackId packId, List list,
            PackOptions options, Throwable th) {
        this.source = packId;
        this.packs = list;
        this.options = options;
        this.cause = th;
    }
}
