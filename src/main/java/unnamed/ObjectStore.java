package unnamed;

import java.io.Closeable;

/** Interface for interacting with various objects
 *
 */
public interface ObjectStore extends Closeable {
    /** enqueues an insert for the next write cycle */
    void insert(ColumnDescriptor item);

    /** starts a query */
    ListenableFuture<ResultCursor> query(Query query);

    /**
     * Removes all stored objects.
     */
    ListenableFuture<Void> clear();

    void configure(StoreConfig settings);

    /**
     * Passes new stats to every mapping.
     */
    void updateSchema(RecordStats stats);
}
