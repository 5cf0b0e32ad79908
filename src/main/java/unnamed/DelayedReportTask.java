/*
 * When run, puts the stored event type in a fresh EventInfo inside a new ReportMessage and hands
 * it to the BatchSender, so each run sends a separate message.
 */
package unnamed;

final class DelayedReportTask implements Runnable {

  public final int eventType;
  public final BatchSender sender;

  @Override
  public final void run() {
    ReportMessage message = new ReportMessage();
    message.event = new EventInfo();
    message.event.eventType = eventType;
    sender.send(message);
  }

  DelayedReportTask(BatchSender sender, int eventType) {
    this.sender = sender;
    this.eventType = eventType;
  }
}
