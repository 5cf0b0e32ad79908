package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BundledEmojiFileFetchTask implements FetchTask {

  public final Context context;
  public final FileHelper fileHelper;
  public final String fileName;
  public final File destination;

  public BundledEmojiFileFetchTask(Context context, FileHelper fileHelper, String fileName,
      File destination) {
    this.context = context;
    this.fileHelper = fileHelper;
    this.fileName = fileName;
    this.destination = destination;
  }

  private final void reportStatus(int status) {
    // Any name containing the manifest archive name logs the metadata event; every other name,
    // such as "emoji_search_en_us.zip", logs the data event.
    if (fileName.contains("emoji_superpacks_manifest_bundled.zip")) {
      MetricsReporter.instance.logMetrics(EmojiMetricEvent.EXTRACT_PREBUNDLED_EMOJI_METADATA, status);
    } else {
      MetricsReporter.instance.logMetrics(EmojiMetricEvent.EXTRACT_PREBUNDLED_EMOJI_DATA, status);
    }
  }

  @Override
  public final Object execute(TaskContext taskContext) throws IOException {
    taskContext.checkCancelled();

    File source = this.fileHelper.findBundledFile(this.context, this.context.getFilesDir(), this.fileName);
    if (source == null) {
      reportStatus(3);
      throw new FileNotFoundException("Bundled emoji file not found.");
    }

    // A non-null lookup result can still point at a file that does not exist, so this case reports
    // the same status as a failed lookup.
    if (!source.exists()) {
      reportStatus(3);
      throw new FileNotFoundException(
          String.format("Bundled file at %s not found.", source.getAbsolutePath()));
    }

    if (!this.fileHelper.copy(source, this.destination)) {
      reportStatus(2);
      throw new IOException("Unable to copy bundled data.");
    }

    Logger.debug(
        "FetchBundledTask",
        "Successfully copied file from %s to %s.",
        new Object[] {source.getAbsolutePath(), this.destination.getAbsolutePath()});
    reportStatus(1);
    String absolutePath = String.valueOf(source.getAbsolutePath());
    return DownloadResult.forUri(absolutePath.length() != 0 ? "assets://".concat(absolutePath) : new String("assets://"));
  }
}
