package unnamed;

/** The options a pack download was asked with, handed on with its events. */
public final class PackOptions {}
