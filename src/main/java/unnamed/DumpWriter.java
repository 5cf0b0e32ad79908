/*
 * Writes the active-download state while holding the scheduler lock, so no scheduling change runs
 * during the dump.
 */
package unnamed;

import java.io.PrintWriter;

final class   DumpWriter implements Dumpable {
    @Override
    public final void dump(PrintWriter writer, boolean writePackDetails) {
        synchronized (DownloadScheduler.lock) {
            DownloadScheduler.activeDownloads.dumper.dump(writer, writePackDetails);
        }
    }
}
