package unnamed;

/** Marks a lite message class. */
public interface MessageMarker {
}
