/*
 * Captures a successful load of several packs and replays it as onPacksLoaded on the
 * DownloadListener it is dispatched to. The list is stored as passed, not copied.
 */
package unnamed;

import java.util.List;

final class PacksLoadedDispatch implements ListenerAction {
    public final PackId source;
    public final List packs;
    public final PackOptions options;

    @Override
    public final void dispatch(Object obj) {
        PackId packId = this.source;
        List list = this.packs;
        PackOptions options = this.options;
        ((DownloadListener) obj).onPacksLoaded(packId, list, options);
    }

    PacksLoadedDispatch(PackId packId, List list,
            PackOptions options) {
        this.source = packId;
        this.packs = list;
        this.options = options;
    }
}
