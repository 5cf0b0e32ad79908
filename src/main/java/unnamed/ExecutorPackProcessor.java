/*
 * Returns a future for a task, run on the scheduler, that checks the download against its checksum
 * attribute and then builds the result at the destination path plus ".tmp". The task deletes the
 * download and renames the temporary file or folder to the destination, returning the destination.
 * An exception thrown at any step ends the task before the rename, so a partial result never
 * appears at the destination.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Puts downloaded packs in place on its executor: a zip is unpacked into a folder at the pack's
 * place, any other file is moved there. The download is removed.
 */
public final class ExecutorPackProcessor implements PackProcessor {
  private final Scheduler executor;

  public ExecutorPackProcessor(Scheduler executor) {
    this.executor = executor;
  }

  @Override
  public ListenableFuture<File> process(PackMetadata metadata, final File downloaded,
      final File destination) {
    return executor.submit(() -> {
      ManifestValidator.verify(downloaded,
          metadata.attributes.getString(ManifestValidator.ATTRIBUTE_CHECKSUM));
      // The parent folder is made first, so both the temporary file and the rename have a folder
      // to go into.
      destination.getParentFile().mkdirs();
      File temp = new File(destination.getPath() + ".tmp");
      // A file is treated as a zip when its first two bytes are 'P' and 'K'; a file shorter than
      // that reads -1 and is moved unchanged.
      if (isZip(downloaded)) {
        unzip(downloaded, temp);
      } else {
        Files.move(downloaded.toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      downloaded.delete();
      // renameTo reports failure by returning false, so it is turned into an IOException here.
      if (!temp.renameTo(destination)) {
        throw new IOException("Cannot move " + temp + " to " + destination);
      }
      return destination;
    });
  }

  private static boolean isZip(File file) throws IOException {
    try (InputStream in = new java.io.FileInputStream(file)) {
      return in.read() == 'P' && in.read() == 'K';
    }
  }

  private static void unzip(File zip, File dir) throws IOException {
    try (ZipFile file = new ZipFile(zip)) {
      for (ZipEntry entry : java.util.Collections.list(file.entries())) {
        File target = new File(dir, entry.getName());
        // The canonical path of each entry must lie inside dir. An entry "../x" resolves outside
        // and is rejected. The added separator keeps a sibling such as "dir2" from matching the
        // prefix "dir".
        if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
          throw new IOException("Bad entry " + entry.getName());
        }
        if (entry.isDirectory()) {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = file.getInputStream(entry);
            OutputStream out = new FileOutputStream(target)) {
          byte[] buffer = new byte[8192];
          // read returns -1 at the end of the entry, which ends the loop.
          for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
          }
        }
      }
    }
  }
}
