package unnamed;

/** Converts key event parts into the values of the key metrics. */
public final class MetricsConverter {
  private MetricsConverter() {}

  /** The action's metrics type: 0 for none, otherwise its position in {@link EventAction} plus 1. */
  public static Integer toActionType(EventAction action) {
    return action == null ? 0 : action.ordinal() + 1;
  }

  /** Whether the key data is non-empty text. */
  public static boolean isText(Object data) {
    return data instanceof CharSequence && ((CharSequence) data).length() > 0;
  }
}
