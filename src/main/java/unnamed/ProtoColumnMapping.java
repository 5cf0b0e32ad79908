/*
 * Maps one protobuf message type onto table columns. create walks the message's fields, keeps
 * those whose type appears in columnTypes, and builds a TableSchema holding the definition's
 * header and a name-to-FieldValue column map. populateValues reads a serialized record against the
 * same message type and writes each mapped field's value, or its type's default when absent, into
 * ContentValues under the field name. applyChange swaps in a rebuilt descriptor with new stats;
 * it, getDescriptor and the descriptor read in populateValues share the instance lock.
 */
package unnamed;

import android.content.ContentValues;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ProtoColumnMapping implements ColumnMapping {

    /**
     * An unset spec or header is replaced by its default instance before use.
     */
    public static ColumnMapping create(ColumnDefinition definition) {
        ColumnSpec spec = definition.spec == null ? ColumnSpec.DEFAULT_INSTANCE : definition.spec;

        // The cast treats the result of a(5, null) as a builder; copyOnWrite precedes each write
        // to its instance.
        GeneratedMessageLite.Builder schemaBuilder = (GeneratedMessageLite.Builder) TableSchema.DEFAULT_INSTANCE.a(5, null);
        RecordHeader header = definition.header == null ? RecordHeader.DEFAULT_INSTANCE : definition.header;
        schemaBuilder.copyOnWrite();
        ((TableSchema) schemaBuilder.instance).header = header;

        // One column for every field of the message whose type can be persisted
        GeneratedMessageLite.Builder bodyBuilder = (GeneratedMessageLite.Builder) ColumnMap.DEFAULT_INSTANCE.a(5, null);
        DescriptorRegistry registry = DescriptorRegistry.of(spec.options == null ? SchemaOptions.DEFAULT_INSTANCE : spec.options);
        // The payload is empty, so only the field list of the named message matters here.
        MessageReader reader = new MessageReader(ByteString.copyFrom(new byte[0]), registry.descriptors.find(spec.messageName));
        int fieldCount = reader.fieldCount();
        for (int i = 0; i < fieldCount; i++) {
            FieldDescriptorProto field = reader.fieldAt(i);
            // An unknown type number falls back to TYPE_DOUBLE, which columnTypes maps to REAL, so
            // such a field still gets a column.
            FieldDescriptorProto.Type type = FieldDescriptorProto.Type.forNumber(field.type_);
            if (type == null) {
                type = FieldDescriptorProto.Type.TYPE_DOUBLE;
            }
            // Types missing from columnTypes, such as bytes, message, sint32 and sint64, get no
            // column, so create never yields a BLOB column.
            if (columnTypes.containsKey(type)) {
                String name = field.name_;
                GeneratedMessageLite.Builder valueBuilder = (GeneratedMessageLite.Builder) FieldValue.DEFAULT_INSTANCE.a(5, null);
                valueBuilder.copyOnWrite();
                ((FieldValue) valueBuilder.instance).name = name;
                FieldValue.ValueType valueType = columnTypes.get(type);
                valueBuilder.copyOnWrite();
                ((FieldValue) valueBuilder.instance).typeValue = valueType.getNumber();
                FieldValue column = (FieldValue) valueBuilder.build();

                bodyBuilder.copyOnWrite();
                ColumnMap columnMap = (ColumnMap) bodyBuilder.instance;
                // The column map of a built message may be immutable, so it is copied before the
                // first put; a later field with the same name replaces the earlier column.
                if (!columnMap.columns.isMutable) {
                    columnMap.columns = columnMap.columns.mutableCopy();
                }
                columnMap.columns.put(name, column);
            }
        }
        ColumnMap body = (ColumnMap) bodyBuilder.build();
        schemaBuilder.copyOnWrite();
        ((TableSchema) schemaBuilder.instance).body = body;
        TableSchema descriptor = (TableSchema) schemaBuilder.build();
        return new ProtoColumnMapping(spec, descriptor);
    }

    public final ColumnSpec spec;
    public final DescriptorRegistry registry;
    /**
     * Replaced whole by applyChange and never edited in place; reads and writes go through the
     * instance lock.
     */
    public TableSchema descriptor;

    private ProtoColumnMapping(ColumnSpec spec, TableSchema descriptor) {
        this.spec = spec;
        this.descriptor = descriptor;

        this.registry = DescriptorRegistry.of(spec.options == null ? SchemaOptions.DEFAULT_INSTANCE : spec.options);
    }

    /**
     * Fields without a column are skipped; each other field yields one ContentValues entry under
     * its name or throws.
     */
    @Override
    public final void populateValues(ColumnDescriptor data, ContentValues dest) {
        ByteString bytes = data.data;
        // fieldAt supplies each field's descriptor, while fieldNumbers, fieldTypes and values,
        // indexed together, hold what was read from the bytes.
        MessageReader reader = new MessageReader(bytes, registry.descriptors.find(spec.messageName));

        ColumnMap body;
        // Only the descriptor reference is read under the lock; the body from that snapshot serves
        // the whole record even if applyChange swaps the descriptor meanwhile.
        synchronized (this) {
            body = descriptor.body == null ? ColumnMap.DEFAULT_INSTANCE : descriptor.body;
        }
        int fieldCount = reader.fieldCount();
        for (int i = 0; i < fieldCount; i++) {
            FieldDescriptorProto field = reader.fieldAt(i);

            String name = field.name_;
            Map columns = body.columns;
            FieldValue value = columns.containsKey(name) ? (FieldValue) columns.get(name) : null;
            if (value == null) {
                continue;
            }

            // Cannot persist repeated..
            FieldDescriptorProto.Label fieldLabel = FieldDescriptorProto.Label.forNumber(field.label_);
            // An unknown label number counts as optional, so only a repeated field fails the check
            // below.
            if (fieldLabel == null) {
                fieldLabel = FieldDescriptorProto.Label.LABEL_OPTIONAL;
            }
            Preconditions.checkArgument(fieldLabel != FieldDescriptorProto.Label.LABEL_REPEATED);

            int tag = field.number_;
            FieldDescriptorProto.Type type = FieldDescriptorProto.Type.forNumber(field.type_);
            if (type == null) {
                type = FieldDescriptorProto.Type.TYPE_DOUBLE;
            }

            // Case numbers below are FieldDescriptorProto.Type numbers, e.g. 1 TYPE_DOUBLE, 2
            // TYPE_FLOAT, 8 TYPE_BOOL, 9 TYPE_STRING, 11 TYPE_MESSAGE, 12 TYPE_BYTES, 17
            // TYPE_SINT32, 18 TYPE_SINT64.
            int typeValue = type.getNumber();

            // Binary search needs fieldNumbers sorted ascending over its first size entries; a
            // negative index means the field is absent from the bytes.
            int index = Arrays.binarySearch(reader.fieldNumbers, 0, reader.size, tag);
            Object object;
            if (index < 0) {
                // Field not present: use the default for its type
                switch (typeValue) {
                    // Defaults are boxed as the decode path below would box them, e.g. 0L for
                    // int64 and 0 for int32, so the column casts match.
                    case 1:
                        object = 0.0;
                        break;
                    case 2:
                        object = 0.0F;
                        break;
                    case 3:
                    case 4:
                    case 6:
                    case 16:
                    case 18:
                        object = 0L;
                        break;
                    case 5:
                    case 7:
                    case 13:
                    case 14:
                    case 15:
                    case 17:
                        object = 0;
                        break;
                    case 8:
                        object = false;
                        break;
                    case 9:
                        object = "";
                        break;
                    case 10:
                    case 11:
                        object = MessageReader.EMPTY;
                        break;
                    case 12:
                        object = ByteString.EMPTY;
                        break;
                    default:
                        throw new IllegalArgumentException("Unrecognized field type: " + typeValue);
                }
            } else {
                // A fieldTypes entry equal to the requested type means values already holds the
                // decoded object.
                byte storedType = reader.fieldTypes[index];
                if (storedType == typeValue) {
                    object = reader.values[index];
                } else {
                    // A slot already decoded as another type cannot be reread; an entry of zero or
                    // less means the slot still holds the raw value.
                    if (storedType > 0) {
                        throw new IllegalArgumentException("Inconsistent access.");
                    }
                    // Decode the raw value once and cache it together with its type
                    reader.fieldTypes[index] = (byte) typeValue;
                    Object[] values = reader.values;
                    object = reader.values[index];
                    switch (typeValue) {
                        case 1:
                            // Raw words are reinterpreted as IEEE floating-point bits, e.g. an int
                            // of 0 gives 0.0f.
                            object = Double.longBitsToDouble((Long) object);
                            break;
                        case 2:
                            object = Float.intBitsToFloat((Integer) object);
                            break;
                        case 3:
                        case 4:
                            // Raw numbers may be Integer or Long: int64 and uint64 widen an
                            // Integer, while int32, uint32 and enum narrow a Long with intValue,
                            // which keeps the low 32 bits, so 4294967297L becomes 1.
                            if (!(object instanceof Long)) {
                                object = (long) ((Integer) object).intValue();
                            }
                            break;
                        case 5:
                        case 13:
                        case 14:
                            if (!(object instanceof Integer)) {
                                object = ((Long) object).intValue();
                            }
                            break;
                        case 6:
                        case 7:
                        case 10:
                        case 12:
                        case 15:
                        case 16:
                            break;
                        case 8:
                            // Any nonzero raw number is true and zero is false.
                            object = ((Number) object).intValue() != 0;
                            break;
                        case 9: {
                            ByteString raw = (ByteString) object;
                            Charset charset = Internal.UTF_8;
                            // An empty payload gives the empty string; otherwise the bytes are
                            // decoded as UTF-8.
                            if (raw.size() == 0) {
                                object = "";
                                break;
                            }
                            object = raw.toString(charset);
                            break;
                        }
                        case 11: {
                            ByteString raw = (ByteString) object;
                            // A nested message gets its own reader over the raw bytes, using the
                            // descriptor of the field with this tag.
                            MessageDescriptor nested = reader.descriptor.nestedDescriptor(tag);
                            object = new MessageReader(raw, nested);
                            break;
                        }
                        case 17:
                            // sint32 and sint64 are zigzag-encoded on the wire and pass through
                            // decodeZigZag; sint32 is then cast to int.
                            object = (int) MessageReader.decodeZigZag(((Number) object).longValue());
                            break;
                        case 18:
                            object = MessageReader.decodeZigZag(((Number) object).longValue());
                            break;
                        default:
                            throw new RuntimeException("Not yet supported: " + typeValue);
                    }
                    values[index] = object;
                }
            }
            // Pick last value!
            if (object instanceof List) {
                // A list yields its last element, e.g. [3, 5, 8] writes 8.
                List list = (List) object;
                object = list.get(list.size() - 1);
            }

            // An unknown value type number becomes UNRECOGNIZED and ends in the
            // IllegalStateException below.
            FieldValue.ValueType valueType = FieldValue.ValueType.forNumber(value.typeValue);
            if (valueType == null) {
                valueType = FieldValue.ValueType.UNRECOGNIZED;
            }
            // Each cast must match the decoded object, e.g. INTEGER needs an Integer and LONG a
            // Long, or it throws ClassCastException.
            switch(valueType) {
                case BOOL:
                    dest.put(name, (Boolean)object);
                    break;
                case LONG:
                    dest.put(name, (Long)object);
                    break;
                case REAL:
                    // double fields decode to Double and float fields to Float, so REAL takes
                    // either.
                    if (object instanceof Double) {
                        dest.put(name, (Double) object);
                    } else {
                        dest.put(name, (Float) object);
                    }
                    break;
                case INTEGER:
                    dest.put(name, (Integer)object);
                    break;
                case TEXT:
                    dest.put(name, (String) object);
                    break;
                case BLOB:
                    dest.put(name, (byte[]) object);
                    break;
                default:
                    throw new IllegalStateException("Unsupported column "  + valueType + ", not a persistable type!");
            }
        }
    }

    @Override
    public final synchronized TableSchema getDescriptor() {
        return descriptor;
    }

    /**
     * Copies the descriptor and its header into builders, sets stats on the header copy and builds
     * a new descriptor that replaces the field only at the end; a null stats throws first, leaving
     * the old descriptor in place.
     */
    @Override
    public final synchronized void applyChange(RecordStats stats) {
        GeneratedMessageLite current = descriptor;
        GeneratedMessageLite.Builder proto = (GeneratedMessageLite.Builder) current.a(5, null);
        proto.mergeFrom(current);
        RecordHeader header = descriptor.header == null ? RecordHeader.DEFAULT_INSTANCE : descriptor.header;
        GeneratedMessageLite.Builder builder = (GeneratedMessageLite.Builder) header.a(5, null);
        builder.mergeFrom(header);
        builder.copyOnWrite();
        if (stats == null) {
            throw new NullPointerException();
        }
        ((RecordHeader) builder.instance).stats = stats;
        proto.copyOnWrite();
        TableSchema.setHeader((TableSchema) proto.instance, builder);
        descriptor = (TableSchema) proto.build();
    }


    /**
     * Decides which field types get columns and the column type each gets; create skips any type
     * absent here.
     */
    public static final Map<FieldDescriptorProto.Type, FieldValue.ValueType> columnTypes = new EnumMap<>(FieldDescriptorProto.Type.class);

    static {
        columnTypes.put(FieldDescriptorProto.Type.TYPE_ENUM, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_BOOL, FieldValue.ValueType.BOOL);

        columnTypes.put(FieldDescriptorProto.Type.TYPE_FLOAT, FieldValue.ValueType.REAL);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_DOUBLE, FieldValue.ValueType.REAL);

        columnTypes.put(FieldDescriptorProto.Type.TYPE_FIXED32, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_FIXED64, FieldValue.ValueType.LONG);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_SFIXED32, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_SFIXED64, FieldValue.ValueType.LONG);

        columnTypes.put(FieldDescriptorProto.Type.TYPE_INT32, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_INT64, FieldValue.ValueType.LONG);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_UINT32, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_UINT64, FieldValue.ValueType.LONG);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_INT32, FieldValue.ValueType.INTEGER);
        columnTypes.put(FieldDescriptorProto.Type.TYPE_INT64, FieldValue.ValueType.LONG);

        columnTypes.put(FieldDescriptorProto.Type.TYPE_STRING, FieldValue.ValueType.TEXT);
    }
}
