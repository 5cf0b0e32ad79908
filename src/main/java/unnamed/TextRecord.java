package unnamed;

/**
 * One string field. Null and empty are both left out, so a freshly built reader ends with "" for
 * either.
 */
public final class TextRecord extends fol<TextRecord> {
    public String text = "";

    public TextRecord() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(fok output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if(this.text != null && !this.text.equals("")) {
            output.writeString(1, this.text);
        }

        super.a(output);
    }

    @Override
    protected final int c() {
        int size = super.c();
        if(this.text != null && !this.text.equals("")) {
            size += CodedOutputStream.computeStringSize(1, this.text);
        }

        return size;
    }

    @Override
    public final for_ a(foj input) {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            // Tag 10 is field 1, wire type 2; a later occurrence overwrites the earlier text.
            case 10:
                this.text = input.readString();
                break;
            default:
                if(!super.a(input, tag)) {
                    return this;
                }
            }
        }
    }
}
