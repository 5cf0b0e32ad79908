package unnamed;

/** {@link AsyncFunction} under the name the language model loaders use. */
public interface AsyncTransform<I, O> extends AsyncFunction<I, O> {}
