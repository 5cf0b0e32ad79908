// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import com.google.android.gms.clearcut.ClearcutLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An event of a {@link ClearcutLogger}: its payload is given or produced when logged; it goes to
 * the logger's transport under the logger's source unless another is set.
 */
public final class LogEventBuilder extends EventBuilder {
  public final ClearcutLogger logger;
  public final ClearcutLogger.MessageProducer producer;
  public long timeMillis;

  public LogEventBuilder(ClearcutLogger logger, ClearcutLogger.MessageProducer producer) {
    this.logger = logger;
    this.producer = producer;
    this.logSourceName = ClearcutLogger.a_7(logger);
  }

  public LogEventBuilder(ClearcutLogger logger, byte[] data) {
    this(logger, (ClearcutLogger.MessageProducer) null);
    message.payload = data;
  }

  /** Sends the event, and those that could not be sent before; keeps it if it fails. */
  @Override
  public void log() {
    if (producer != null && message.payload == null) {
      message.payload = producer.a();
    }
    timeMillis = ClearcutLogger.a_6(logger).currentTimeMillis();
    LogEventQueue queue = ClearcutLogger.a_4(logger);
    List<LogEventBuilder> events;
    synchronized (queue) {
      queue.pending.add(this);
      events = new ArrayList<>(queue.pending);
      queue.pending.clear();
    }
    LogTransport transport = ClearcutLogger.a_5(logger);
    for (int i = 0; i < events.size(); i++) {
      LogEventBuilder event = events.get(i);
      try {
        transport.send(event.logSourceName, event.timeMillis, event.message.eventCode,
            event.message.payload);
      } catch (IOException e) {
        Logger.w("ClearcutLogger", "Cannot log event: %s", e);
        synchronized (queue) {
          queue.pending.addAll(events.subList(i, events.size()));
        }
        return;
      }
    }
  }
}
