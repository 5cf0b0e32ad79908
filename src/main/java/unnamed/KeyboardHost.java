package unnamed;

/** A view that hosts a live keyboard inside a page. */
public interface KeyboardHost {}
