package unnamed;

/** An {@link Input} sent outside the input method, such as a keep-alive. */
public final class CommandInput extends Input {}
