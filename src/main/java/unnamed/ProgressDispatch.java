/*
 * Captures one progress report for a pack (source, name, options, an int and a long) and replays
 * it unchanged as onProgress on the DownloadListener passed to dispatch. A target of any other
 * type fails the cast.
 */
package unnamed;

final class ProgressDispatch implements ListenerAction {
    public final PackId source;
    public final String packName;
    public final PackOptions options;
    public final int progress;
    public final long bytes;

    @Override
    public final void dispatch(Object obj) {
        PackId packId = this.source;
        String str = this.packName;
        PackOptions options = this.options;
        int i = this.progress;
        long j = this.bytes;
        ((DownloadListener) obj).onProgress(packId, str, options, i, j);
    }

    ProgressDispatch(PackId packId, String str,
            PackOptions options, int i, long j) {
        this.source = packId;
        this.packName = str;
        this.options = options;
        this.progress = i;
        this.bytes = j;
    }
}
