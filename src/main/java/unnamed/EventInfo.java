/*
 * Serializes and parses the record as protocol buffer fields numbered 1 to 13. A null string or
 * message and a false boolean are left out, and a repeated field writes each non-null element as
 * its own occurrence of the field number. computeSerializedSize must match runtimeWrite field for
 * field, since the size stands for the bytes written. Parsing reads tags until 0, overwrites
 * scalars, merges singular messages into any instance already there, and appends repeated elements
 * in wire order.
 */
package unnamed;

/**
 * A metrics record of the client: package, version, opt-in, platform and current entry, the session
 * stats, and the events, key counts, keyboard layout, text edits, candidate selection and settings
 * logged with them. {@link MetricsPayload} is the same record under the name the reporters use.
 */
public class EventInfo extends MessageNano {
  public String packageName = null;
  public String appVersion = null;
  public String currentImeId = null;
  public boolean optInEnabled = false;
  public String platform = null;
  public SessionStats sessionStats = null;
  public ImeEvent[] events = null;
  public String language = null;
  public KeyboardLayoutConfig keyboardLayoutConfig = null;
  public KeyboardKeyConfig[] keyConfigs = null;
  public TextEditEvent[] textEditEvents = null;
  public CandidateSelection candidateSelection = null;
  public MetricsImeSettings settings = null;

  @Override
  protected int computeSerializedSize() {
    // Starts from the superclass size; each field then adds its tag and payload size.
    int size = super.computeSerializedSize();
    if (packageName != null) {
      size += CodedOutputStream.computeStringSize(1, packageName);
    }
    if (appVersion != null) {
      size += CodedOutputStream.computeStringSize(2, appVersion);
    }
    if (currentImeId != null) {
      size += CodedOutputStream.computeStringSize(3, currentImeId);
    }
    // False is left out, which a reader parses back as the default false.
    if (optInEnabled) {
      size += CodedOutputStream.computeBoolSize(4, true);
    }
    if (platform != null) {
      size += CodedOutputStream.computeStringSize(5, platform);
    }
    if (sessionStats != null) {
      size += CodedOutputStream.computeMessageSize(6, sessionStats);
    }
    // Null elements are skipped, so an array with nulls comes back shorter after a round trip.
    if (events != null) {
      for (ImeEvent element : events) {
        if (element != null) {
          size += CodedOutputStream.computeMessageSize(7, element);
        }
      }
    }
    if (language != null) {
      size += CodedOutputStream.computeStringSize(8, language);
    }
    if (keyboardLayoutConfig != null) {
      size += CodedOutputStream.computeMessageSize(9, keyboardLayoutConfig);
    }
    if (keyConfigs != null) {
      for (KeyboardKeyConfig element : keyConfigs) {
        if (element != null) {
          size += CodedOutputStream.computeMessageSize(10, element);
        }
      }
    }
    if (textEditEvents != null) {
      for (TextEditEvent element : textEditEvents) {
        if (element != null) {
          size += CodedOutputStream.computeMessageSize(11, element);
        }
      }
    }
    if (candidateSelection != null) {
      size += CodedOutputStream.computeMessageSize(12, candidateSelection);
    }
    if (settings != null) {
      size += CodedOutputStream.computeMessageSize(13, settings);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (packageName != null) {
      output.writeString(1, packageName);
    }
    if (appVersion != null) {
      output.writeString(2, appVersion);
    }
    if (currentImeId != null) {
      output.writeString(3, currentImeId);
    }
    if (optInEnabled) {
      output.writeBool(4, true);
    }
    if (platform != null) {
      output.writeString(5, platform);
    }
    if (sessionStats != null) {
      output.writeMessage(6, sessionStats);
    }
    if (events != null) {
      for (ImeEvent element : events) {
        if (element != null) {
          output.writeMessage(7, element);
        }
      }
    }
    if (language != null) {
      output.writeString(8, language);
    }
    if (keyboardLayoutConfig != null) {
      output.writeMessage(9, keyboardLayoutConfig);
    }
    if (keyConfigs != null) {
      for (KeyboardKeyConfig element : keyConfigs) {
        if (element != null) {
          output.writeMessage(10, element);
        }
      }
    }
    if (textEditEvents != null) {
      for (TextEditEvent element : textEditEvents) {
        if (element != null) {
          output.writeMessage(11, element);
        }
      }
    }
    if (candidateSelection != null) {
      output.writeMessage(12, candidateSelection);
    }
    if (settings != null) {
      output.writeMessage(13, settings);
    }
    // Unknown fields kept from parsing are written after all known fields.
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      // readTag returns 0 at the end of input, which ends the loop through case 0.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return;
        // Each tag is the field number times 8 plus the wire type: 10 is field 1 with type 2
        // (length-delimited), 32 is field 4 with type 0 (varint).
        case 10:
          packageName = input.readString();
          break;
        case 18:
          appVersion = input.readString();
          break;
        case 26:
          currentImeId = input.readString();
          break;
        case 32:
          optInEnabled = input.readBool();
          break;
        case 42:
          platform = input.readString();
          break;
        case 50:
          // Merging into an existing instance makes several occurrences of a singular message
          // combine, as the protocol buffer format requires.
          if (sessionStats == null) {
            sessionStats = new SessionStats();
          }
          input.readMessage(sessionStats);
          break;
        case 58: {
          ImeEvent element = new ImeEvent();
          input.readMessage(element);
          // The array grows by one for each element read, copying the old elements, so the
          // elements keep their wire order.
          int length = events == null ? 0 : events.length;
          ImeEvent[] grown = new ImeEvent[length + 1];
          if (length > 0) {
            System.arraycopy(events, 0, grown, 0, length);
          }
          grown[length] = element;
          events = grown;
          break;
        }
        case 66:
          language = input.readString();
          break;
        case 74:
          if (keyboardLayoutConfig == null) {
            keyboardLayoutConfig = new KeyboardLayoutConfig();
          }
          input.readMessage(keyboardLayoutConfig);
          break;
        case 82: {
          KeyboardKeyConfig element = new KeyboardKeyConfig();
          input.readMessage(element);
          int length = keyConfigs == null ? 0 : keyConfigs.length;
          KeyboardKeyConfig[] grown = new KeyboardKeyConfig[length + 1];
          if (length > 0) {
            System.arraycopy(keyConfigs, 0, grown, 0, length);
          }
          grown[length] = element;
          keyConfigs = grown;
          break;
        }
        case 90: {
          TextEditEvent element = new TextEditEvent();
          input.readMessage(element);
          int length = textEditEvents == null ? 0 : textEditEvents.length;
          TextEditEvent[] grown = new TextEditEvent[length + 1];
          if (length > 0) {
            System.arraycopy(textEditEvents, 0, grown, 0, length);
          }
          grown[length] = element;
          textEditEvents = grown;
          break;
        }
        case 98:
          if (candidateSelection == null) {
            candidateSelection = new CandidateSelection();
          }
          input.readMessage(candidateSelection);
          break;
        case 106:
          if (settings == null) {
            settings = new MetricsImeSettings();
          }
          input.readMessage(settings);
          break;
        default:
          // When storeUnknownField returns false, parsing stops and the fields read so far stay
          // set.
          if (!storeUnknownField(input, tag)) {
            return;
          }
          break;
      }
    }
  }
}
