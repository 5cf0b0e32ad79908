package unnamed;

/** A module an urgent signal is meant for, by its id. */
public final class SignalTarget {
  public final int moduleId;

  public SignalTarget(int moduleId) {
    this.moduleId = moduleId;
  }
}
