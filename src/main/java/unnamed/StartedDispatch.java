/*
 * Captures a started event for one pack (source id, name, options and a long value) and replays it
 * unchanged as onStarted on the DownloadListener it is dispatched to.
 */
package unnamed;

final class StartedDispatch implements ListenerAction {
    public final PackId source;
    public final String packName;
    public final PackOptions options;
    public final long timeMillis;

    @Override
    public final void dispatch(Object obj) {
        PackId packId = this.source;
        String str = this.packName;
        PackOptions options = this.options;
        long j = this.timeMillis;
        ((DownloadListener) obj).onStarted(packId, str, options, j);
    }

    StartedDispatch(PackId packId, String str,
            PackOptions options, long j) {
        this.source = packId;
        this.packName = str;
        this.options = options;
        this.timeMillis = j;
    }
}
