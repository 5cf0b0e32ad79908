package unnamed;

/** An event posted to the {@link EventBus}. */
public interface EntryCallback extends Event {
}
