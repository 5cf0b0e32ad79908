package unnamed;

/** The message base under the name the fok/foj messages return from their read method. */
public abstract class for_ extends MergeResult {
  /** A copy of the message; the messages override it with their own deep copy. */
  public for_ e() throws CloneNotSupportedException {
    return (for_) cloneMessageNano();
  }
}
