package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * <p>Event for whether certain combinations of components are ready or not.
 *
 */
public class ComponentReadiness implements EntryCallback {
    /**
     * Each tag maps to itself, so the map is used as a concurrent set. It is consulted only by the
     * debug-build check in requireComponents.
     */
    public static final Map<Object, Object> allComponents = new ConcurrentHashMap<>();

    /**
     * Registers the components to allow {@code requireComponents()} and
     * {@code unrequireComponents()}
     *
     * @param components The tags to declare as available components
     */
    public static void registerComponents(Object... components) {
        for (Object component : components) {
            // A duplicate registration is only logged and leaves the map unchanged.
            if (!allComponents.containsKey(component)) {
                allComponents.put(component, component);
            } else {
                Logger.warn(
                        "ComponentsReadiness",
                        "%s is already in allComponents.",
                        new Object[] {component});
            }
        }
    }

    public final ImmutableList<Object> components;

    private ComponentReadiness(ImmutableList<Object> components) {
        this.components = components;
    }

    /**
     * Notify all nodes that these components are ready. Note that this call requires a static
     * instance of EventBus. See
     * {@link EventBus#getInstance()}.
     * Post a {@link ComponentReadiness} change event.
     * @param components components going ready
     */
    public static void requireComponents(Object... components) {
        // Tags are validated only in debug builds. In other builds an unregistered tag is accepted
        // silently.
        if (DebugFlags.DEBUG) {
            for (Object tag : components) {
                if (!allComponents.keySet().containsAll(Arrays.asList(tag))) {
                    String tagString = String.valueOf(tag);
                    throw new IllegalArgumentException(tagString.length() != 0 ?
                            tagString.concat(" is not a valid component tag") :
                            new String(tagString + " is not a valid component tag"));
                }
            }
        }
        EventBus eventBus = EventBus.getInstance();
        // The read of the current readiness and the post of its replacement happen under one lock,
        // so concurrent require and unrequire calls cannot drop each other's changes.
        synchronized (ComponentReadiness.class) {
            ComponentReadiness readiness = eventBus.get(ComponentReadiness.class);
            // The first call posts exactly the given components.
            if (readiness == null) {
                readiness = new ComponentReadiness(ImmutableList.copyOf(components));
                eventBus.post(readiness);
            } else if (!readiness.components.containsAll(Arrays.asList(components))) {
                // Update the list of components with the new ones
                ImmutableListBuilder<Object> builder = new ImmutableListBuilder<>();
                // The new tags are listed before the ones that were already ready.
                for (Object component : components) {
                    if (!readiness.components.contains(component)) {
                        builder.add(component);
                    }
                }
                builder.addAll(readiness.components);
                readiness = new ComponentReadiness(builder.build());
                eventBus.post(readiness);
            }
        }
    }

    /**
     * Notify all nodes that these components are not ready. Any components here that were
     * not already ready have no effect.
     * Post a {@link ComponentReadiness} change event.
     * @param components components not ready
     */
    public static void unrequireComponents(Object... components) {
        EventBus eventBus = EventBus.getInstance();
        synchronized (ComponentReadiness.class) {
            ComponentReadiness readiness = eventBus.get(ComponentReadiness.class);
            // Before any readiness has been posted, this call does nothing.
            if (readiness != null) {
                ArraySet<Object> newComponents = new ArraySet<>(readiness.components);
                newComponents.removeAll(Arrays.asList(components));
                // An event is posted only when at least one tag was actually removed.
                if (newComponents.size() < readiness.components.size()) {
                    readiness = new ComponentReadiness(ImmutableList.copyOf(newComponents));
                    eventBus.post(readiness);
                }
            }
        }
    }

    /**
     * Returns true if all the components in the supplied list are ready
     */
    public static boolean areComponentsReady(Object... components) {
        // This is not synchronized. It reads whichever readiness the bus last stored.
        EventBus eventBus = EventBus.getInstance();
        ComponentReadiness readiness = eventBus.get(ComponentReadiness.class);
        // With no arguments this returns true once any readiness has been posted, and false before
        // that.
        return readiness != null && readiness.components.containsAll(Arrays.asList(components));
    }

    /**
     * A more convenient way to register to a {@link ComponentReadiness} change event. This allows
     * different values of components to be detected.
     */
    public static class ReadinessListener implements EventBus.Listener {
        public final List<Object> components;
        /**
         * Starts false, so the first event that satisfies the list calls onReady(). A first event
         * that does not satisfy it calls nothing.
         */
        public boolean satisfied;

        public ReadinessListener(Object... components) {
            // An empty list is satisfied by every event, because containsAll of an empty list is
            // true.
            this.components = Arrays.asList(components);
        }

        /**
         * Register the listener on the default EventBus instance.
         */
        public final void register() {
            EventBus.getInstance().register(this, ComponentReadiness.class);
        }

        /**
         * Register the listener on the default EventBus instance, with a specified backend
         * executor.
         */
        public final void register(Executor executor) {
            EventBus.getInstance().register(this, ComponentReadiness.class, executor);
        }

        /** Called whenever the components become ready - has no effect if already ready. */
        public void onReady() {}

        /**
         * Called whenever the components are not ready - has no effect if already not ready.
         */
        public void onNotReady() {}

        /**
         * Remember to call unregister() on your
         * listener when you are no longer using it.
         */
        public final void unregister() {
            EventBus.getInstance().unregister(this, ComponentReadiness.class);
        }

        /**
         * Called when the event bus has made an event. This checks the components and updates the
         * 'satisfied' flag, calling onReady(), or onNotReady() when the flag changes.
         */
        @Override
        public final void onEvent(Event event) {
            ComponentReadiness readiness = (ComponentReadiness) event;
            boolean isSatisfied = readiness.components.containsAll(components);
            // Callbacks run only when the result flips, so repeated events with the same outcome
            // are ignored.
            if (isSatisfied != satisfied) {
                satisfied = isSatisfied;
                if (satisfied) {
                    onReady();
                } else {
                    onNotReady();
                }
            }
        }
    }
}
