/*
 * Stores download records as one JSON object keyed by spec id, kept in a single file. Every call
 * reads and parses the whole file. Writes go to a sibling .tmp file that is then renamed over it.
 * One static lock serializes all calls, so the read-modify-write steps in update, remove and
 * markFailed never interleave. Any JSONException surfaces as an IOException.
 */
package unnamed;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the download records as JSON in one file; every call reads or writes the whole file. */
public final class DefaultDownloadStore implements DownloadStore {
  /**
   * The lock is static, so stores on different files still share it. Java monitors are reentrant,
   * so markFailed can call get and update while it holds the lock.
   */
  private static final Object lock = new Object();
  public final File file;

  private DefaultDownloadStore(File file) {
    this.file = file;
  }

  public static DefaultDownloadStore create(StoreOptions options) {
    return new DefaultDownloadStore(options.file);
  }

  @Override
  public DownloadRecord get(String id) throws IOException {
    synchronized (lock) {
      // optJSONObject yields null for a missing id, so an unknown id returns null instead of
      // throwing.
      JSONObject record = read().optJSONObject(id);
      return record == null ? null : toRecord(record);
    }
  }

  @Override
  public void put(DownloadRecord record) throws IOException {
    update(record);
  }

  @Override
  public void update(DownloadRecord record) throws IOException {
    synchronized (lock) {
      JSONObject records = read();
      try {
        // Records are keyed by spec id, so storing an existing id replaces the old record; put is
        // therefore the same as update.
        records.put(record.spec.id(), toJson(record));
      } catch (JSONException e) {
        throw new IOException(e);
      }
      write(records);
    }
  }

  @Override
  public void remove(String id) throws IOException {
    synchronized (lock) {
      JSONObject records = read();
      records.remove(id);
      write(records);
    }
  }

  @Override
  public List<DownloadRecord> loadAll(boolean includeCompleted) throws IOException {
    synchronized (lock) {
      JSONObject records = read();
      List<DownloadRecord> result = new ArrayList<>();
      for (Iterator<String> it = records.keys(); it.hasNext(); ) {
        DownloadRecord record = toRecord(records.optJSONObject(it.next()));
        // With includeCompleted false, records marked completed are skipped, and that includes
        // failed ones.
        if (includeCompleted || !record.completed) {
          result.add(record);
        }
      }
      return result;
    }
  }

  @Override
  public void markFailed(String id, String error) throws IOException {
    synchronized (lock) {
      DownloadRecord record = get(id);
      if (record != null) {
        // A failure is stored as a completed record with an error, so loadAll(false) stops
        // returning it. An unknown id is ignored.
        record.completed = true;
        record.error = error;
        update(record);
      }
    }
  }

  private JSONObject read() throws IOException {
    // A missing file reads as an empty store, so the first write creates the file.
    if (!file.isFile()) {
      return new JSONObject();
    }
    try {
      return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    } catch (JSONException e) {
      throw new IOException("Unreadable download store " + file, e);
    }
  }

  private void write(JSONObject records) throws IOException {
    File dir = file.getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Can't create " + dir);
    }
    // The store file is replaced only after the full text has been written to the temp file beside
    // it.
    File temp = new File(dir, file.getName() + ".tmp");
    Files.write(temp.toPath(), records.toString().getBytes(StandardCharsets.UTF_8));
    if (!temp.renameTo(file)) {
      throw new IOException("Can't write " + file);
    }
  }

  private static JSONObject toJson(DownloadRecord record) throws JSONException {
    DownloadPackSpec spec = record.spec;
    JSONObject attributes = new JSONObject();
    for (String key : spec.attributes.keySet()) {
      attributes.put(key, spec.attributes.getString(key));
    }
    // A null error is written as an empty string, so after toRecord it reads back as empty text,
    // not null.
    return new JSONObject()
        .put("name", spec.pack.name)
        .put("version", spec.pack.version)
        .put("paths", new JSONArray(spec.paths))
        .put("attributes", attributes)
        .put("priority", spec.priority)
        .put("unmetered", spec.requiresUnmeteredNetwork)
        .put("charging", spec.requiresCharging)
        .put("created", spec.createdMillis)
        .put("ttl", spec.ttlMillis)
        .put("connectionAttempts", spec.connectionAttempts)
        .put("totalSize", spec.totalSize)
        .put("completed", record.completed)
        .put("error", record.error == null ? "" : record.error)
        .put("attempts", record.attempts)
        .put("nextAttempt", record.nextAttemptMillis);
  }

  /**
   * Each getX call throws on a missing key or a wrong type, and that becomes an IOException
   * showing the raw JSON. One bad record makes all of loadAll fail.
   */
  private static DownloadRecord toRecord(JSONObject json) throws IOException {
    try {
      List<String> paths = new ArrayList<>();
      JSONArray array = json.getJSONArray("paths");
      for (int i = 0; i < array.length(); i++) {
        paths.add(array.getString(i));
      }
      Bundle attributes = new Bundle();
      JSONObject attributeJson = json.getJSONObject("attributes");
      for (Iterator<String> it = attributeJson.keys(); it.hasNext(); ) {
        String key = it.next();
        attributes.putString(key, attributeJson.getString(key));
      }
      // Rebuilds the spec from the keys toJson writes. The argument order must match the
      // DownloadPackSpec constructor.
      DownloadRecord record = new DownloadRecord(new DownloadPackSpec(
          new PackId(json.getString("name"), json.getInt("version")), paths, attributes,
          json.getInt("priority"), json.getBoolean("unmetered"), json.getBoolean("charging"),
          json.getLong("created"), json.getLong("ttl"), json.getInt("connectionAttempts"),
          json.getLong("totalSize")));
      record.completed = json.getBoolean("completed");
      record.error = json.getString("error");
      record.attempts = json.getInt("attempts");
      record.nextAttemptMillis = json.getLong("nextAttempt");
      return record;
    } catch (JSONException e) {
      throw new IOException("Bad download record " + json, e);
    }
  }
}
