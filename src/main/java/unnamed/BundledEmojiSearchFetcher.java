/*
 * Supplies the bundled English emoji search archive. getSpec accepts only packs named
 * "bundled_emoji" whose "locales" parameter exactly equals an entry of a string array resource.
 * fetch loads the archive through the cache, keyed by pack id, using a BundledEmojiFileFetchTask,
 * and evict removes that key. The cache is built around the executor given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class BundledEmojiSearchFetcher implements SearchDataSourceFactory {
  public final CachedResourceLoader<PackId, DownloadResult> cache;
  public final Context context;
  public final FileHelper fileHelper;

  public BundledEmojiSearchFetcher(Context context, FileHelper fileHelper, ExecutorService executor) {
    this.context = context;
    this.fileHelper = fileHelper;
    this.cache = CachedResourceLoader.create(EnumCodec.wrap(executor));
  }

  @Override
  public final ListenableFuture<DownloadResult> fetch(PackMetadata metadata, DownloadOptions options, File targetDirectory) {
    PackId packId = metadata.getPackId();
    // The target directory is used as the task's copy destination file.
    return this.cache.load(
        packId, new BundledEmojiFileFetchTask(this.context, this.fileHelper, "emoji_search_en_us.zip", targetDirectory));
  }

  @Override
  public final DownloadSpec getSpec(PackMetadata metadata) {
      boolean matches = false;
      Context context = this.context;
      if (TextUtils.equals(metadata.getPackName(), "bundled_emoji")) {
          // The pack's locales must be one of the entries in the string array resource.
          String locales = metadata.getParams().getString("locales", "");
          // A missing or empty "locales" value leaves matches false, so getSpec returns null
          // without reading the resource.
          if (!TextUtils.isEmpty(locales)) {
              for (String str : context.getResources().getStringArray(2131361796)) {
                  if (TextUtils.equals(locales, str)) {
                      matches = true;
                      break;
                  }
              }
          }
      }
      if (matches) {
          return DownloadSpec.forPack(metadata);
      }
      // Null tells the caller this factory does not serve the pack.
      return null;
  }

  @Override
  public final ListenableFuture<Void> evict(PackId packId) {
    return this.cache.remove(packId);
  }
}
