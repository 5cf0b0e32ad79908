package unnamed;

import java.io.File;

/** Makes a downloaded pack file ready for use at the pack's place. */
public interface PackProcessor {
  ListenableFuture<File> process(PackMetadata metadata, File downloaded, File destination);
}
