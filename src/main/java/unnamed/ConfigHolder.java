/*
 * Immutable holder that gives ScheduledDownloadTask a TaskService, whose executor and retry flag
 * it reads.
 */
package unnamed;

public final class ConfigHolder {
  
  public final TaskService config;


  ConfigHolder(TaskService config) {
    this.config =  config;
  }
}
