/*
 * Fronts a StoreBackend with a closed check and with pruning driven by the registered column
 * mappings. Insert and query both run enforceLimits first. For each mapping, enforceLimits queries
 * every row under the mapping's label and deletes rows over the count limit and rows past the age
 * limit, both read from the mapping's header stats. updateSchema pushes new stats into every
 * mapping and then prunes at once.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Object store for maintaining ColumnDescriptor instances over time
 *
*/
public class DefaultObjectStore implements ObjectStore {
    public static final String TAG = DefaultObjectStore.class.getSimpleName();

    public final StoreBackend backend;
    public final MappingRegistry mappers;
    public final Pruner pruner;

    /**
     * Set only after backend.close returns, so if that throws IOException the store stays open and
     * close may be called again.
     */
    public boolean closed = false;

    /** creates a new object store with the provided arguments */
    public DefaultObjectStore(StoreBackend backend,
                              MappingRegistry mappers,
                              Pruner pruner) {
        this.backend = backend;
        this.mappers = mappers;
        this.pruner = pruner;
    }

    @Override
    public final void insert(ColumnDescriptor item) {
        checkNotClosed();
        // Pruning runs before the backend sees the item, so the new item does not count against
        // the limits in this pass.
        enforceLimits();

        backend.insert(item);
    }

    @Override
    public final ListenableFuture<ResultCursor> query(Query query) {
        checkNotClosed();
        enforceLimits();

        return backend.query(query);
    }

    @Override
    public final ListenableFuture<Void> clear() {
        checkNotClosed();

        return backend.clear();
    }

    @Override
    public final void configure(StoreConfig settings) {
        checkNotClosed();

        // Settings reach only backends that implement ConfigurableBackend; for any other backend
        // this call has no effect.
        if (backend instanceof ConfigurableBackend) {
            ConfigurableBackend backend = (ConfigurableBackend) this.backend;
            backend.configure(settings.settings);
        }
    }

    @Override
    public final void updateSchema(RecordStats stats) {
        checkNotClosed();
        for (ColumnMapping storeForProtoName : mappers.getMappings()) {
            storeForProtoName.applyChange(stats);
        }
        // Pruning runs right away so rows already stored obey the new stats.
        enforceLimits();
    }

    @Override
    public void close() throws IOException {
        checkNotClosed();
        backend.close();
        closed = true;
    }

    /**
    * Ensures calls to cleanup happen. this should prune old objects from each backend to
    * fullfill the stored configuration.
    */
    private final void enforceLimits() {
        for (ColumnMapping storeForProtoName : mappers.getMappings()) {
            TableSchema proto = storeForProtoName.getDescriptor();
            // The header label, taken from RecordHeader's default instance when the header is
            // unset, selects the rows to prune; only interrupt and execution failures are caught
            // below, so a failure building the query escapes the loop.
            String key = (proto.header == null ? RecordHeader.DEFAULT_INSTANCE : proto.header).label;
            try {
                ListenableFuture<ResultCursor> future = backend.query(
                        Query.builder(key).build());
                ResultCursor result = future.get();
                try {
                    TableSchema descriptor = storeForProtoName.getDescriptor();

                    RecordHeader header = descriptor.header == null ? RecordHeader.DEFAULT_INSTANCE : descriptor.header;
                    RecordStats stats = header.stats == null ? RecordStats.DEFAULT_INSTANCE : header.stats;
                    // A maxCount of zero or less turns count pruning off; rows go from the start
                    // of the cursor, e.g. maxCount 10 and 13 rows gives deleteCount 3, while 7
                    // rows gives max(-3, 0) = 0.
                    int countLimit = stats.maxCount;
                    if (countLimit > 0) {
                        result.moveTo(-1);
                        int cursorSize = result.getCount();
                        int deleteCount = Math.max(cursorSize - countLimit, 0);
                        for (int i = 0; i < deleteCount; i++) {
                            result.next();
                            result.remove();
                        }
                    }

                    long ageLimit = stats.maxAgeMillis;
                    if (ageLimit > 0) {
                        result.moveTo(-1);
                        int deleteCount = 0;

                        long now = System.currentTimeMillis();
                        while (result.hasNext()) {
                            result.next();
                            long objectTime = result.getTimestamp();
                            long diff = now - objectTime;
                            // Stops at the first row younger than the limit, so rows after it stay
                            // whatever their age: with ageLimit 60000, a row 90000 ms old is
                            // removed and a row 30000 ms old ends the loop.
                            if (diff < ageLimit) {
                                break;
                            }
                            result.remove();
                            deleteCount++;
                        }
                    }
                } finally {
                    result.close();
                }
            } catch (InterruptedException | ExecutionException e) {
                // A failed query is logged and the remaining mappings are still attempted.
                Logger.e(TAG, e, "Failed to read data objects for %s", key);
                // future.get clears the interrupt flag when it throws InterruptedException;
                // setting it again lets callers see it while the loop moves on.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** ensures this object is not closed yet  */
    private final void checkNotClosed() {
        Preconditions.checkState(!closed, "Object store already closed!");
    }
}
