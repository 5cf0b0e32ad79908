package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches packs (through the first slice that serves a pack, else the download fetcher), hands
 * each download to the first processor, and opens the packs that are in place.
 */
public final class PackManager {
  public final List<SearchDataSourceFactory> slices = new CopyOnWriteArrayList<>();
  public final List<PackProcessor> processors = new CopyOnWriteArrayList<>();
  private final SearchDataSourceFactory downloadFetcher;

  PackManager(SearchDataSourceFactory downloadFetcher) {
    this.downloadFetcher = Checks.checkNotNull(downloadFetcher);
  }

  public static ListenableFuture<Void> emptyFuture() {
    return FutureUtils.immediateFuture(null);
  }

  /** The fetcher for the pack: the first slice that serves it, else the download fetcher. */
  public SearchDataSourceFactory fetcherFor(PackMetadata pack) {
    for (SearchDataSourceFactory slice : slices) {
      if (slice.getSpec(pack) != null) {
        return slice;
      }
    }
    return downloadFetcher;
  }

  /** Fetches the pack into the download file, then has it put at the pack's place. */
  public ListenableFuture<File> download(final PackMetadata pack, DownloadOptions options,
      final File download, final File destination, java.util.concurrent.Executor executor) {
    download.getParentFile().mkdirs();
    return FutureUtils.transformAsync(fetcherFor(pack).fetch(pack, options, download),
        (AsyncFunction<DownloadResult, File>) result ->
            processors.get(0).process(pack, download, destination), executor);
  }

  /** The packs whose files are in place, by name. */
  public PackCollection openPacks(List<PackMetadata> packs) {
    Map<String, File> entries = new LinkedHashMap<>();
    for (PackMetadata pack : packs) {
      File file = new File(pack.paths.get(0));
      if (file.exists()) {
        entries.put(pack.name, file);
      }
    }
    return new PackCollection(entries);
  }
}
