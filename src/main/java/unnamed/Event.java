package unnamed;

/** An event carried by the {@link EventBus}; the bus keeps the last one posted of each class. */
public interface Event {
}
