/*
 * Forwards timing measurements for a fixed list of fifteen timing events to the session from the
 * config, recording each as a duration named by the event's string form. Instances are made only
 * through register, which locks on the class around the bus call. unregister passes the class
 * itself to the bus.
 */
package unnamed;

public final class PrimesEventHandler implements TimingHandler {
  public final PrimesConfig config;
  /**
   * getTimingTypes returns this shared array itself, not a copy, so changing an element changes
   * what every instance reports.
   */
  public static final MetricsEvent[] supportedEvents = new MetricsEvent[]{
      TimingEvent.APP_CREATE_INITIALLY_LOCKED,
      TimingEvent.APP_CREATE_INITIALLY_UNLOCKED,
      TimingEvent.APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED,
      TimingEvent.APP_PERFORM_USER_UNLOCK_INITIALLY_UNLOCKED,
      TimingEvent.IMS_ON_CREATE,
      TimingEvent.IMS_ON_CREATE_INPUT_VIEW,
      TimingEvent.IMS_ON_INPUT_METHOD_ENTRY_CHANGED,
      TimingEvent.IMS_ON_START_INPUT,
      TimingEvent.IMS_ON_START_INPUT_VIEW,
      TimingEvent.IMS_ON_SUBTYPE_CHANGED,
      TimingEvent.IMS_PERFORM_USER_UNLOCK,
      TimingEvent.IMS_SWITCH_INPUT_BUNDLE,
      TimingEvent.ACTIVATE_KEYBOARD_REQUEST_KEYBOARD,
      TimingEvent.ACTIVATE_KEYBOARD_INTERNAL,
      TimingEvent.IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN};

  public static void register(EventBus eventBus, PrimesConfig primesConfig) {
    synchronized (PrimesEventHandler.class) {
      eventBus.register(new PrimesEventHandler(primesConfig));
    }
  }

  public static void unregister(EventBus eventBus) {
    synchronized (PrimesEventHandler.class) {
      eventBus.unregister(PrimesEventHandler.class);
    }
  }

  private PrimesEventHandler(PrimesConfig primesConfig) {
    this.config = primesConfig;
  }

  @Override
  public final void onRegistered() {
    // Do nothing.
  }

  @Override
  public final void onUnregistered() {
    // Do nothing.
  }

  @Override
  public final void handleTiming(MetricsEvent event, long duration) {
    PrimesHandle session = config.getPrimes();
    // The config is asked for the session on each call. The timer name comes from toString, so
    // renaming a constant renames the recorded timer.
    session.api.recordDuration(TimerType.DEFAULT, event.toString(), true, 0L, duration, null);
  }

  @Override
  public final MetricsEvent[] getTimingTypes() {
    return supportedEvents;
  }
}
