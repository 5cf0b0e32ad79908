/*
 * Holds an optional ActivationInfo on field 1, an optional KeyboardResult on field 2 and a string
 * on field 3, and converts them to and from the tagged wire form through CodedWriter and
 * CodedReader. writeTo and computeSerializedSize walk the same fields in the same order and skip
 * the same default values, so the two must change together. mergeFrom passes tags it does not know
 * to the base class.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class ActionPayload extends LiteMessage<ActionPayload> {
    public ActivationInfo action = null;
    public KeyboardResult state = null;
    public String token = "";

    public ActionPayload() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (action != null) {
            output.writeMessage(1, action);
        }
        if (state != null) {
            output.writeMessage(2, state);
        }
        // Null and empty both mean unset, so neither is written, and a reader then sees the
        // default "".
        if (token != null && !token.equals("")) {
            output.writeString(3, token);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (action != null) {
            size += CodedWriter.computeMessageSize(1, action);
        }
        if (state != null) {
            size += CodedWriter.computeMessageSize(2, state);
        }
        if (this.token != null && !this.token.equals("")) {
            size += CodedWriter.computeStringSize(3, this.token);
        }
        return size;
    }

    @Override
    public final ActionPayload mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field-1 entry merges into the existing ActivationInfo instead of
                    // replacing it.
                    if (action == null)
                        action = new ActivationInfo();
                    input.readMessage(action);
                    break;
                case 18:
                    if (state == null)
                        state = new KeyboardResult();
                    input.readMessage(state);
                    break;
                case 26:
                    token = input.readString();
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
