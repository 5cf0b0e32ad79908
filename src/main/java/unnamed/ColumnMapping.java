package unnamed;

import android.content.ContentValues;

/**
 * Maps one record type to columns. The descriptor header's label is the key the registry files it
 * under.
 */
public interface ColumnMapping {
    /** Populates ContentValues with a record from data */
    void populateValues(ColumnDescriptor data, ContentValues dest);

    /** Allows a mapping to update stats */
    void applyChange(RecordStats stats);

    /** Gets immutable descriptor for this mapping */
    TableSchema getDescriptor();
}
