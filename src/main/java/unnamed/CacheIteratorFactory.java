/*
 * Supplies a new CacheIteratorImpl over the same stored CacheSource on every get() call.
 */
package unnamed;

final class CacheIteratorFactory implements Supplier {

    // Source passed to each new iterator
    public final CacheSource source;

    CacheIteratorFactory(CacheSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return new CacheIteratorImpl(this.source);
    }
}
