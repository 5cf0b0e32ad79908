package unnamed;

/** A task with a name that tells it apart in the logs. */
public abstract class NamedTask implements Runnable {
  public final String name;

  protected NamedTask(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
