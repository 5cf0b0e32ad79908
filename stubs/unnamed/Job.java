// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** A built job, also the parameters its service gets when it starts. */
public final class Job implements DispatcherJobParameters {
  public final Class<? extends DispatcherJobService> service;
  public final String tag;
  public final int[] constraints;
  public final boolean recurring;
  public final JobTrigger trigger;
  public final int lifetime;
  public final boolean replaceCurrent;

  Job(JobBuilder builder) {
    service = builder.service;
    tag = builder.tag;
    constraints = builder.constraints == null ? new int[0] : builder.constraints.clone();
    recurring = builder.recurring;
    trigger = builder.trigger == null ? Trigger.NOW : builder.trigger;
    lifetime = builder.lifetime;
    replaceCurrent = builder.replaceCurrent;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public JobTrigger getTrigger() {
    return trigger;
  }

  @Override
  public int[] getConstraints() {
    return constraints;
  }
}
