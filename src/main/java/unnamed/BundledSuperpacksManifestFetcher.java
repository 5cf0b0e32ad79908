/*
 * Supplies the bundled superpacks manifest archive through the same cache-and-copy-task flow as
 * the search fetcher. Only "bundled_emoji" packs that pass ManifestValidator are accepted. Because
 * the archive name contains the manifest name, its copy task logs metadata-extraction metrics.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class BundledSuperpacksManifestFetcher implements SearchDataSourceFactory {
  public final CachedResourceLoader<PackId, DownloadResult> cache;
  public final Context context;
  public final FileHelper fileHelper;

  public BundledSuperpacksManifestFetcher(Context context, FileHelper fileHelper, ExecutorService executor) {
    this.context = context;
    this.fileHelper = fileHelper;
    this.cache = CachedResourceLoader.create(EnumCodec.wrap(executor));
  }

  @Override
  public final ListenableFuture<DownloadResult> fetch(PackMetadata metadata, DownloadOptions options, File targetDirectory) {
    PackId packId = metadata.getPackId();
    return this.cache.load(
        packId,
        new BundledEmojiFileFetchTask(this.context, this.fileHelper, "emoji_superpacks_manifest_bundled.zip", targetDirectory));
  }

  @Override
  public final DownloadSpec getSpec(PackMetadata metadata) {
    // The && short-circuits, so the validator only runs for packs named "bundled_emoji".
    if (TextUtils.equals(metadata.getPack().getName(), "bundled_emoji") && ManifestValidator.isValid(metadata)) {
      return DownloadSpec.forPack(metadata);
    }
    return null;
  }

  @Override
  public final ListenableFuture<Void> evict(PackId packId) {
    return this.cache.remove(packId);
  }
}
