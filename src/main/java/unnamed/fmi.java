package unnamed;

/** Marks a lite message class, under its obfuscated name. */
public interface fmi extends MessageMarker {
}
