/*
 * Indexes the given mappings in a read-only map keyed by each descriptor's header label, or the
 * default header's label when unset.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MappingRegistry {

    public final Map<String, ColumnMapping> mappers;

    public MappingRegistry(List<ColumnMapping> initial) {
        Map<String, ColumnMapping> mappers = new HashMap<>(initial.size());
        for (ColumnMapping storeForProtoName : initial) {
            TableSchema descriptor = storeForProtoName.getDescriptor();
            // Mappings sharing a label collapse, and the later one in the list wins.
            mappers.put((descriptor.header_ == null ? RecordHeader.DEFAULT_INSTANCE : descriptor.header_).label_, storeForProtoName);
        }
        this.mappers = Collections.unmodifiableMap(mappers);
    }

    final Collection<ColumnMapping> getMappings() {
        return mappers.values();
    }
}
