/*
 * Captures one pack's failure (source id, pack name, options and cause) and replays it as onFailed
 * on the DownloadListener it is dispatched to.
 */
package unnamed;

final class FailedDispatch implements ListenerAction {
    public final PackId source;
    public final String packName;
    public final PackOptions options;
    public final Throwable cause;

    /**
     * A target that is not a DownloadListener fails the cast with ClassCastException.
     */
    @Override
    public final void dispatch(Object obj) {
        PackId packId = this.source;
        String str = this.packName;
        PackOptions options = this.options;
        Throwable th = this.cause;
        ((DownloadListener) obj).onFailed(packId, str, options, th);
    }

    FailedDispatch(PackId packId, String str,
            PackOptions options, Throwable th) {
        this.source = packId;
        this.packName = str;
        this.options = options;
        this.cause = th;
    }
}
