/*
 * Moves an InputMethodEntry through the shared EventBus: post wraps and posts it, getCurrent reads
 * the event the bus keeps for this class, and ConfigurationListener rebuilds its target service's
 * input state around each new entry.
 */
package unnamed;

/**
 * An {@link Event} posted when the input method entry is changed.
 */
public class ConfigurationEvent implements EntryCallback {
    public final InputMethodEntry bundle;

    /**
     * Post a ConfigurationEvent to the EventBus.
     */
    public static void post(InputMethodEntry bundle) {
        EventBus eventBus = EventBus.getInstance();
        eventBus.post(new ConfigurationEvent(bundle));
    }

    private ConfigurationEvent(InputMethodEntry bundle) {
        this.bundle = bundle;
    }

    /** Returns the entry of the last posted event, or null if none was posted. */
    public static InputMethodEntry getCurrent() {
        EventBus eventBus = EventBus.getInstance();
        ConfigurationEvent event = eventBus.get(ConfigurationEvent.class);
        return event != null ? event.bundle : null;
    }

    public static final class ConfigurationListener implements EventBus.Listener {
        public InputMethodServiceBase target;

        public ConfigurationListener() {}

        ConfigurationListener(InputMethodServiceBase target) {
            this();
            this.target = target;
        }

        @Override
        public final void onEvent(Event event) {
            // The cast expects registration for ConfigurationEvent only; any other event type
            // would throw ClassCastException here.
            final ConfigurationEvent configurationEvent = (ConfigurationEvent) event;
            final InputMethodEntry bundle = configurationEvent.bundle;
            if (target.entryManager != null) {
                // State is reset and the view updated before setEntry, so the configuration and
                // keyboard refresh that follow run with the new entry in place.
                target.resetInputState();
                target.updateInputView(false);
                target.entryManager.setEntry(bundle);
                target.applyConfiguration(target.getResources().getConfiguration());
                target.refreshKeyboard();

                // The view controller is optional; when present it re-applies its own current
                // state, is hidden, then refreshed with true.
                if (target.viewController != null) {
                    target.viewController.applyState(target.viewController.state);
                    target.viewController.setShown(false);
                    target.viewController.refresh(true);
                }
            }
        }
    }
}
