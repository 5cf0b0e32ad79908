package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running downloads by id, and the job task that runs the downloads of each constraint set.
 * A task whose constraints have no running download left is done: it is dropped and its job ends.
 */
public final class ActiveDownloads extends DownloadRegistry {
  public final Map<String, ActiveDownload> downloads;
  public final Map<String, ActiveDownload> byName;
  public final Map<NetworkConstraints, ScheduledDownloadTask> tasks;
  public final Map<NetworkConstraints, ScheduledDownloadTask> byConstraints;
  public final ListenerSet<DownloadListener> listeners;
  public final Dumpable dumper;

  public ActiveDownloads(ListenerSet<DownloadListener> listeners) {
    this(new LinkedHashMap<String, ActiveDownload>(),
        new LinkedHashMap<NetworkConstraints, ScheduledDownloadTask>(), listeners);
  }

  private ActiveDownloads(Map<String, ActiveDownload> downloads,
      Map<NetworkConstraints, ScheduledDownloadTask> tasks,
      ListenerSet<DownloadListener> listeners) {
    super(tasks.keySet(), listeners);
    this.downloads = downloads;
    this.byName = downloads;
    this.tasks = tasks;
    this.byConstraints = tasks;
    this.listeners = listeners;
    this.dumper = (writer, writePackDetails) -> {
      writer.println("Active downloads: " + downloads.values());
      writer.println("Tasks: " + tasks.keySet());
    };
  }

  public boolean isActive(String id) {
    return downloads.containsKey(id);
  }

  @Override
  public List<DownloadHandle> handlesFor(NetworkConstraints constraints) {
    List<DownloadHandle> handles = new ArrayList<>();
    for (ActiveDownload download : downloads.values()) {
      if (download.constraints.equals(constraints)) {
        handles.add(download);
      }
    }
    return handles;
  }

  /** Ends the task's job when no download runs for its constraints any more. */
  public void refreshTask(ScheduledDownloadTask task) {
    if (!handlesFor(task.constraints).isEmpty()) {
      return;
    }
    if (tasks.get(task.constraints) == task) {
      tasks.remove(task.constraints);
    }
    task.stopAction.run();
  }

  @Override
  public String toString() {
    return "{downloads=" + downloads.values() + ", tasks=" + tasks.keySet() + "}";
  }
}
