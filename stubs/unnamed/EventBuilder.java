// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** An event being filled in before it is logged. */
public abstract class EventBuilder {
  /** The event's message: its code and payload. */
  public static final class Message {
    public int eventCode;
    public byte[] payload;
  }

  public final Message message = new Message();
  /** The log source the event goes to. */
  public String logSourceName;

  public abstract void log();
}
