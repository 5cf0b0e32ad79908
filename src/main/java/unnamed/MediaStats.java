/*
 * Holds eleven scalar fields, a kind code, a title string, a 64-bit timestamp and eight further
 * int32 values, and serializes, sizes and parses them. Each field is left out when zero or empty,
 * and the size method mirrors writeTo field by field. readFields, reached through mergeFrom,
 * stores each value as read, except kind. Kind passes through EnumCodec.fromNumber and goes to
 * parseUnknownField when that throws IllegalArgumentException. getCache lazily creates one shared
 * zero-length array.
 */
package unnamed;

public final class MediaStats extends ExtendableMessage<MediaStats> {
    /**
     * Volatile so that a thread which sees the array non-null also sees it fully constructed.
     */
    public static volatile MediaStats[] cache;

    public int kind;

    public String title;

    public long timestamp;

    public int width;

    public int height;

    public int droppedFrames;

    public int decodedFrames;

    public int renderedFrames;

    public int bitrate;

    public int latency;

    public int errors;

    public static MediaStats[] getCache() {
        // Double-checked locking on the ArrayUtil.lock shared with the other cache holders. The
        // unlocked check skips the lock once the array exists, and the second check inside stops
        // two threads that both saw null from each creating one.
        if (MediaStats.cache == null) {
            synchronized (ArrayUtil.lock) {
                if (MediaStats.cache == null) {
                    MediaStats.cache = new MediaStats[0];
                }
            }
        }
        return MediaStats.cache;
    }

    public MediaStats() {
        kind = 0;
        title = "";
        timestamp = 0L;
        width = 0;
        height = 0;
        droppedFrames = 0;
        decodedFrames = 0;
        renderedFrames = 0;
        bitrate = 0;
        latency = 0;
        errors = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (kind != 0) {
            output.writeInt32(1, kind);
        }
        if (title != null && !title.equals("")) {
            output.writeString(2, title);
        }
        // timestamp is the only long field, so it is compared with 0L and written as an int64
        // varint.
        if (timestamp != 0L) {
            output.writeInt64(3, timestamp);
        }
        if (width != 0) {
            output.writeInt32(4, width);
        }
        if (height != 0) {
            output.writeInt32(5, height);
        }
        if (droppedFrames != 0) {
            output.writeInt32(6, droppedFrames);
        }
        if (decodedFrames != 0) {
            output.writeInt32(7, decodedFrames);
        }
        if (renderedFrames != 0) {
            output.writeInt32(8, renderedFrames);
        }
        if (bitrate != 0) {
            output.writeInt32(9, bitrate);
        }
        if (latency != 0) {
            output.writeInt32(10, latency);
        }
        if (errors != 0) {
            output.writeInt32(11, errors);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != 0) {
            size += CodedOutputStream.computeInt32Size(1, kind);
        }
        if (title != null && !title.equals("")) {
            size += CodedOutputStream.computeStringSize(2, title);
        }
        if (timestamp != 0L) {
            // Varint sizes grow with magnitude. A negative int64 or int32 is sign-extended and
            // takes ten bytes after the tag.
            size += CodedOutputStream.computeInt64Size(3, timestamp);
        }
        if (width != 0) {
            size += CodedOutputStream.computeInt32Size(4, width);
        }
        if (height != 0) {
            size += CodedOutputStream.computeInt32Size(5, height);
        }
        if (droppedFrames != 0) {
            size += CodedOutputStream.computeInt32Size(6, droppedFrames);
        }
        if (decodedFrames != 0) {
            size += CodedOutputStream.computeInt32Size(7, decodedFrames);
        }
        if (renderedFrames != 0) {
            size += CodedOutputStream.computeInt32Size(8, renderedFrames);
        }
        if (bitrate != 0) {
            size += CodedOutputStream.computeInt32Size(9, bitrate);
        }
        if (latency != 0) {
            size += CodedOutputStream.computeInt32Size(10, latency);
        }
        if (errors != 0) {
            size += CodedOutputStream.computeInt32Size(11, errors);
        }
        return size;
    }

    private MediaStats readFields(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    // The value from pushLimit is restored only if fromNumber rejects the number,
                    // just before parseUnknownField takes the field; kind then keeps its earlier
                    // value.
                    final int limit = input.pushLimit();
                    try {
                        kind = EnumCodec.fromNumber(input.readInt32());
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(limit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                case 18: {
                    title = input.readString();
                    continue;
                }
                // Tag 24 is field 3 as a varint, read as a 64-bit integer; tags 32 to 88 are
                // fields 4 to 11.
                case 24: {
                    timestamp = input.readInt64();
                    continue;
                }
                case 32: {
                    width = input.readInt32();
                    continue;
                }
                case 40: {
                    height = input.readInt32();
                    continue;
                }
                case 48: {
                    droppedFrames = input.readInt32();
                    continue;
                }
                case 56: {
                    decodedFrames = input.readInt32();
                    continue;
                }
                case 64: {
                    renderedFrames = input.readInt32();
                    continue;
                }
                case 72: {
                    bitrate = input.readInt32();
                    continue;
                }
                case 80: {
                    latency = input.readInt32();
                    continue;
                }
                case 88: {
                    errors = input.readInt32();
                    continue;
                }
                default: {
                    // An unlisted tag the base class declines ends the read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        return readFields(input);
    }
}
