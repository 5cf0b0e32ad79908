/*
 * Turns a record of three strings, an int, a boolean and two nested messages into protobuf bytes
 * and back. writeTo emits only the fields that differ from their defaults, in field-number order,
 * and then adds the superclass output. computeSerializedSize totals the same fields. mergeFrom
 * reads tags until the input ends.
 */
package unnamed;

public final class DetailRecord extends ExtendableMessage<DetailRecord> {
   public String name = "";
   public int count = 0;
   public String title = "";
   public String summary = "";
   public boolean enabled = false;
   public ActivationInfo detail = null;
   public KeyboardResult extra = null;

   public DetailRecord() {
      // The value -1 marks the serialized size as not yet computed.
      this.unknownFieldData = null;
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
      // A null name is skipped just like an empty one, so a reader keeps its default empty string.
      if(this.name != null && !this.name.equals("")) {
         output.writeString(1, this.name);
      }

      if(this.count != 0) {
         output.writeInt32(2, this.count);
      }

      if(this.title != null && !this.title.equals("")) {
         output.writeString(3, this.title);
      }

      if(this.summary != null && !this.summary.equals("")) {
         output.writeString(4, this.summary);
      }

      if(this.enabled) {
         output.writeBool(5, this.enabled);
      }

      if(this.detail != null) {
         output.writeMessage(6, this.detail);
      }

      if(this.extra != null) {
         output.writeMessage(7, this.extra);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      // Each check here mirrors one in writeTo, so the sum matches the bytes written; change the
      // two together.
      int size = super.computeSerializedSize();
      if(this.name != null && !this.name.equals("")) {
         size += CodedOutputStream.computeStringSize(1, this.name);
      }

      if(this.count != 0) {
         size += CodedOutputStream.computeInt32Size(2, this.count);
      }

      if(this.title != null && !this.title.equals("")) {
         size += CodedOutputStream.computeStringSize(3, this.title);
      }

      if(this.summary != null && !this.summary.equals("")) {
         size += CodedOutputStream.computeStringSize(4, this.summary);
      }

      if(this.enabled) {
         // Only true is ever written, and a boolean takes one varint byte after its tag.
         size += CodedOutputStream.computeTagSize(5) + 1;
      }

      if(this.detail != null) {
         size += CodedOutputStream.computeMessageSize(6, this.detail);
      }

      if(this.extra != null) {
         size += CodedOutputStream.computeMessageSize(7, this.extra);
      }

      return size;
   }

   @Override
   public final MergeResult mergeFrom(CodedInputStream input) {
      while(true) {
         int tag = input.readTag();
         // A tag is the field number times 8 plus the wire type. So 10 is field 1
         // length-delimited, 16 is field 2 varint, 50 is field 6 length-delimited, and 0 means the
         // input has ended.
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.name = input.readString();
            break;
         case 16:
            this.count = input.readInt32();
            break;
         case 26:
            this.title = input.readString();
            break;
         case 34:
            this.summary = input.readString();
            break;
         case 40:
            this.enabled = input.readBool();
            break;
         case 50:
            // Repeated field-6 entries merge into one existing ActivationInfo instead of replacing
            // it.
            if(this.detail == null) {
               this.detail = new ActivationInfo();
            }

            input.readMessage(this.detail);
            break;
         case 58:
            if(this.extra == null) {
               this.extra = new KeyboardResult();
            }

            input.readMessage(this.extra);
            break;
         default:
            // Other tags go to the superclass. When it returns false, parsing stops with what has
            // been read so far.
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
