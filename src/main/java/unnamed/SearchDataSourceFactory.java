package unnamed;

import java.io.File;

/**
 * Fetches packs: tells whether it serves a pack ({@link #getSpec}, null when not), fetches it into
 * a target file and drops what it keeps of it.
 */
public interface SearchDataSourceFactory {
  ListenableFuture<DownloadResult> fetch(PackMetadata metadata, DownloadOptions options, File target);

  DownloadSpec getSpec(PackMetadata metadata);

  ListenableFuture<Void> evict(PackId packId);
}
