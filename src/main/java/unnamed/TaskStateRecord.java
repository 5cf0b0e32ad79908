/*
 * Carries a task record: a string id and three ints, each written only when non-empty or non-zero,
 * followed by the superclass output. computeSerializedSize counts the same entries. mergeFrom
 * hands off to readFields, which reads tags until the input ends. It range-checks the last two
 * fields and keeps out-of-range values as unknown fields instead of assigning them.
 */
package unnamed;

public final class TaskStateRecord extends ExtendableMessage<TaskStateRecord> {
    public String taskId = "";
    public int taskCode = 0;
    public int finishState = 0;
    public int schedulerType = 0;

    public TaskStateRecord() {
        this.unknownFieldData = null;
        // The value -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        // A null taskId is skipped just like an empty one.
        if(this.taskId != null && !this.taskId.equals("")) {
            output.writeString(1, this.taskId);
        }

        if(this.taskCode != 0) {
            output.writeInt32(2, this.taskCode);
        }

        // Any non-zero finishState or schedulerType is written; their ranges are checked only when
        // parsing.
        if(this.finishState != 0) {
            output.writeInt32(3, this.finishState);
        }

        if(this.schedulerType != 0) {
            output.writeInt32(4, this.schedulerType);
        }

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.taskId != null && !this.taskId.equals("")) {
            size += CodedOutputStream.computeStringSize(1, this.taskId);
        }

        if(this.taskCode != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.taskCode);
        }

        if(this.finishState != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.finishState);
        }

        if(this.schedulerType != 0) {
            size += CodedOutputStream.computeInt32Size(4, this.schedulerType);
        }

        return size;
    }

    private TaskStateRecord readFields(CodedInputStream input) {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                this.taskId = input.readString();
                break;
            case 16:
                this.taskCode = input.readInt32();
                break;
            case 24: {
                // The position before the varint is saved so that a rejected value can be rewound
                // and re-read as unknown.
                int position = input.getPosition();

                try {
                    int stateValue = input.readInt32();
                    // Only 0 through 4 are accepted. For example, 5 throws, is stored as unknown
                    // field 3, and leaves finishState at its previous value.
                    if(stateValue < 0 || stateValue > 4) {
                        StringBuilder message = new StringBuilder(47);
                        message.append(stateValue);
                        message.append(" is not a valid enum TaskFinishState");
                        throw new IllegalArgumentException(message.toString());
                    }

                    this.finishState = stateValue;
                } catch (IllegalArgumentException error) {
                    // Out-of-range values are kept as unknown fields.
                    input.rewindToPosition(position);
                    storeUnknownField(input, tag);
                }
                break;
            }
            case 32: {
                int position = input.getPosition();

                try {
                    int typeValue = input.readInt32();
                    // schedulerType accepts only 0 through 2, with the same rewind and store when
                    // a value is rejected.
                    if(typeValue < 0 || typeValue > 2) {
                        StringBuilder message = new StringBuilder(49);
                        message.append(typeValue);
                        message.append(" is not a valid enum TaskSchedulerType");
                        throw new IllegalArgumentException(message.toString());
                    }

                    this.schedulerType = typeValue;
                } catch (IllegalArgumentException error) {
                    input.rewindToPosition(position);
                    storeUnknownField(input, tag);
                }
                break;
            }
            default:
                // Other tags are stored by the superclass, and a false return ends parsing with
                // the fields read so far.
                if(!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        // Parsing happens in readFields, which returns this instance.
        return this.readFields(input);
    }
}
