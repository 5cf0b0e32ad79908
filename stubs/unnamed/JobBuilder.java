// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * A job builder: the tag, the constraints, whether the job recurs, the trigger, the lifetime and
 * whether it replaces the job of the same tag; {@code build()} builds.
 */
public final class JobBuilder {
  Class<? extends DispatcherJobService> service;
  public String tag;
  public int[] constraints;
  public boolean recurring;
  public JobTrigger trigger;
  public int lifetime;
  public boolean replaceCurrent;

  JobBuilder() {}

  public JobBuilder setService(Class<? extends DispatcherJobService> service) {
    this.service = service;
    return this;
  }

  public Job build() {
    if (service == null || tag == null || tag.isEmpty()) {
      throw new IllegalArgumentException("A job needs a service and a tag");
    }
    return new Job(this);
  }
}
