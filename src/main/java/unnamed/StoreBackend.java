package unnamed;

import android.util.Pair;

import java.io.Closeable;

/**
 * Storage layer behind DefaultObjectStore. Closing the store closes it.
 */
interface StoreBackend extends Closeable {
    /** enqueues an insert for the next write cycle */
    void insert(ColumnDescriptor item);

    /** inserts a list of descriptors */
    void insertAll(Iterable<ColumnDescriptor> items);

    /**
     * Each pair is a record key and a row id.
     */
    void delete(Iterable<Pair<String, Long>> items);

    /** starts a query */
    ListenableFuture<ResultCursor> query(Query query);

    ListenableFuture<Void> clear();
}
