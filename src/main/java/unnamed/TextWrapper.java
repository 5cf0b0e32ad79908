package unnamed;

// Entry that carries a plain text value.
public class TextWrapper implements EntryCallback {
    // Wrapped text of the entry.
    public final String text;
    /**
     * The text is stored as given; null is not rejected.
     */
    public TextWrapper(String text) {
        this.text = text;
    }
}
