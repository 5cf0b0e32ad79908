package unnamed;

/**
 * Holder for a client handle.
 */
public final class CacheHolder {
    public ClientHandle client;
}
