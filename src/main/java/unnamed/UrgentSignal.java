/*
 * A nano message with repeated signals as field 1 and an int id as field 2. mergeFrom appends
 * newly read signals after any already present and rebuilds targets from all of them, so targets
 * matches signals one to one after a merge. writeTo and computeSerializedSize both skip null
 * signals and a zero id, which keeps the computed size equal to the bytes written.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.experiments.nano.UrgentSignalsProto$Signal;

/**
 * The urgent signals message: its signals (field 1) and its id (field 2), by which a signal is
 * handled once. Other fields are kept as read.
 */
public final class UrgentSignal extends ExtendableMessageNano<UrgentSignal> {
  public UrgentSignalsProto$Signal[] signals = UrgentSignalsProto$Signal.emptyArray();
  public int id = 0;
  /** The module each signal is meant for, in signal order; kept with the signals when read. */
  public SignalTarget[] targets = new SignalTarget[0];

  @Override
  public void writeTo(CodedOutputWriter output) {
    for (UrgentSignalsProto$Signal signal : signals) {
      if (signal != null) {
        output.writeMessage(1, signal);
      }
    }
    if (id != 0) {
      output.writeInt32(2, id);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (UrgentSignalsProto$Signal signal : signals) {
      if (signal != null) {
        size += CodedOutputStream.computeMessageSize(1, signal);
      }
    }
    if (id != 0) {
      size += CodedOutputStream.computeInt32Size(2, id);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 as length-delimited (1<<3|2); tag 16 is field 2 as a varint (2<<3|0).
        case 10: {
          // Counts the run of consecutive field-1 entries, so three in a row give 3, then rewinds
          // so that each entry can be read below.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          UrgentSignalsProto$Signal[] merged =
              new UrgentSignalsProto$Signal[signals.length + count];
          System.arraycopy(signals, 0, merged, 0, signals.length);
          for (int i = signals.length; i < merged.length; i++) {
            // The loop already read the first entry's tag, so only the later entries need their
            // tag read first.
            if (i != signals.length) {
              input.readTag();
            }
            merged[i] = new UrgentSignalsProto$Signal();
            input.readMessage(merged[i]);
          }
          signals = merged;
          targets = new SignalTarget[signals.length];
          for (int i = 0; i < signals.length; i++) {
            targets[i] = new SignalTarget(signals[i].target);
          }
          break;
        }
        case 16:
          id = input.readInt32();
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
