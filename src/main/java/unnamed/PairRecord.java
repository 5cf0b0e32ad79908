/*
 * Writes and reads two optional ItemRecord messages as fields 1 and 2, and each is written and
 * sized only when non-null. mergeFrom reads tags 10 and 18 until the input ends, merging repeated
 * occurrences into the existing instance.
 */
package unnamed;

public final class PairRecord extends ExtendableMessage<PairRecord> {
   public ItemRecord first = null;
   public ItemRecord second = null;

   public PairRecord() {
      this.unknownFieldData = null;
      // The value -1 marks the serialized size as not yet computed.
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
      if(this.first != null) {
         output.writeMessage(1, this.first);
      }

      if(this.second != null) {
         output.writeMessage(2, this.second);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.first != null) {
         size += CodedOutputStream.computeMessageSize(1, this.first);
      }

      if(this.second != null) {
         size += CodedOutputStream.computeMessageSize(2, this.second);
      }

      return size;
   }

   @Override
   public final MergeResult mergeFrom(CodedInputStream input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // A second field-1 entry merges into the same ItemRecord, so first is created only
            // when it is absent.
            if(this.first == null) {
               this.first = new ItemRecord();
            }

            input.readMessage(this.first);
            break;
         case 18:
            if(this.second == null) {
               this.second = new ItemRecord();
            }

            input.readMessage(this.second);
            break;
         default:
            // Unknown tags are kept by the superclass, and a false return stops parsing.
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
