package unnamed;

/** One call made on each listener (or on a removed key) in turn. */
public interface ListenerAction {
  void dispatch(Object target);
}
