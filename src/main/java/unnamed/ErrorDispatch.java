/*
 * Captures a throwable and, when dispatched, delivers it to a DownloadListener's onError.
 */
package unnamed;

final class ErrorDispatch implements ListenerAction {
    public final Throwable error;

    @Override
    public final void dispatch(Object obj) {
        ((DownloadListener) obj).onError(this.error);
    }

    ErrorDispatch(Throwable th) {
        this.error = th;
    }
}
