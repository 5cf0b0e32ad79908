// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * A job builder; d tag, g constraints, j recurring, e trigger,
 * f lifetime, i replace the job of the same tag; {@code j()} builds.
 */
public final class anj {
  Class<? extends DispatcherJobService> service;
  public String d;
  public int[] g;
  public boolean j;
  public ant e;
  public int f;
  public boolean i;

  anj() {}

  public anj a(Class<? extends DispatcherJobService> service) {
    this.service = service;
    return this;
  }

  public ani j() {
    if (service == null || d == null || d.isEmpty()) {
      throw new IllegalArgumentException("A job needs a service and a tag");
    }
    return new ani(this);
  }
}
