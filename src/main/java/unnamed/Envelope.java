package unnamed;

/** The {@link Command} the session executor hands to the engine and gets back. */
public final class Envelope extends Command {}
