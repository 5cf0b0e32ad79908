package unnamed;

/** The {@link EventBus} under the name the converter uses. */
public final class HandlerRegistry {
  public static final EventBus INSTANCE = EventBus.instance;

  private HandlerRegistry() {}
}
