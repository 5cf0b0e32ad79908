package unnamed;

import java.io.IOException;
import java.util.List;

/** The registered downloads, kept across job runs. */
public interface DownloadStore {
  DownloadRecord get(String id) throws IOException;

  void put(DownloadRecord record) throws IOException;

  void update(DownloadRecord record) throws IOException;

  void remove(String id) throws IOException;

  /** The records; the completed ones only when asked. */
  List<DownloadRecord> loadAll(boolean includeCompleted) throws IOException;

  /** Marks the download completed with the error text (empty for a success). */
  void markFailed(String id, String error) throws IOException;
}
