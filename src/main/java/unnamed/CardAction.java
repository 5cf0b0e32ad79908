/*
 * Carries an ActivationInfo, two ints and a KeyboardResult on fields 1 to 4, written only when not
 * at their defaults and sized the same way. In mergeFrom, field 3 is checked against the range 0
 * to 5 before it is accepted. A value outside that range goes to the unknown-field store instead
 * of actionType.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class CardAction extends LiteMessage<CardAction> {
    public ActivationInfo action = null;
    public int kind = 0;
    public int actionType = 0;
    public KeyboardResult result = null;

    public CardAction() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (action != null) {
            output.writeMessage(1, action);
        }
        if (kind != 0) {
            output.writeInt32(2, kind);
        }
        if (actionType != 0) {
            output.writeInt32(3, actionType);
        }
        if (result != null) {
            output.writeMessage(4, result);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (action != null) {
            size += CodedWriter.computeMessageSize(1, action);
        }
        if (kind != 0) {
            size += CodedWriter.computeInt32Size(2, kind);
        }
        if (this.actionType != 0) {
            size += CodedWriter.computeInt32Size(3, this.actionType);
        }
        if (result != null) {
            size += CodedWriter.computeMessageSize(4, result);
        }
        return size;
    }

    @Override
    public final CardAction mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (action == null)
                        action = new ActivationInfo();
                    input.readMessage(action);
                    break;
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0), and kind accepts any
                // int32.
                case 16:
                    kind = input.readInt32();
                    break;
                case 24:
                    {
                        // The position before the varint is saved so that storeUnknownField can
                        // reread a rejected value whole.
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Example: 9 throws here, the catch rewinds and stores field 3 as
                            // unknown, and actionType keeps whatever it held before. Each break
                            // here exits the switch, not the while loop.
                            if (value >= 0 && value <= 5) {
                                actionType = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(46).append(value).append(" is not a valid enum CardActionType").toString());
                        } catch (IllegalArgumentException e) {
                            // out-of-range values are kept as an unknown field
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                        }
                    }
                // Tag 34 is field 4 (4 << 3 | 2). As with field 1, an existing result is merged
                // into rather than replaced.
                case 34:
                    if (result == null)
                        result = new KeyboardResult();
                    input.readMessage(result);
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
