package unnamed;

/**
 * Destination for preference values, keyed by resource ID.
 *
 */
public interface PreferenceWriter {

    /**
     * Checks if a value for the key already exists.
     */
    public boolean hasValue(int keyId);
    /**
     * Keys are resource IDs. PreferenceLoader calls a put method only after hasValue returned
     * false for that key.
     */
    public void putBoolean(int keyId, boolean value);
    public void putFloat(int keyId, float value);
    public void putInt(int keyId, int value);
    public void putString(int keyId, String value);
}
