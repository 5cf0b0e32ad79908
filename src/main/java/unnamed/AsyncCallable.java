package unnamed;

/** {@link faa} under the name the task scheduler uses. */
public interface AsyncCallable<V> extends faa<V> {}
