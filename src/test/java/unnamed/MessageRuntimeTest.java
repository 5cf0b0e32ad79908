/*
 * Seven tests cover the message families. Six of them build a message, pass it through roundTrip
 * and check the decoded fields. roundTrip encodes with MessageNano.toByteArray, appends the
 * unknown field, decodes into a fresh instance, and asserts that re-encoding gives exactly the
 * same bytes. Two tests also copy the decoded message and require a distinct nested object graph.
 * The last test parses raw bytes through GeneratedMessageLite and builds a message from a builder
 * instead.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.inputmethod.libs.experiments.nano.UrgentSignalsProto$Action;
import com.google.android.apps.inputmethod.libs.experiments.nano.UrgentSignalsProto$Signal;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$ColorState;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.StyleSheetProto$StylePropertyValue;
import com.google.i18n.input.server.proto.nano.User$UserDictEntryProto;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Encodes a message of each message family through its own writeTo and size method, decodes it
 * through its own mergeFrom, and checks that an unknown field survives the round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRuntimeTest {
  /** Field 15, varint 300: a field none of the messages knows. */
  private static final byte[] UNKNOWN = {0x78, (byte) 0xAC, 0x02};

  /**
   * Appending puts the unknown field after every known one, so re-encoding can match only if
   * unknown bytes are written after the known fields.
   */
  private static byte[] withUnknown(byte[] bytes) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(bytes, 0, bytes.length);
    out.write(UNKNOWN, 0, UNKNOWN.length);
    return out.toByteArray();
  }

  /** Decodes bytes that end with the unknown field and checks they encode back unchanged. */
  private static <T extends MessageNano> T roundTrip(T empty, MessageNano message) {
    byte[] bytes = withUnknown(MessageNano.toByteArray(message));
    T decoded = MessageNano.mergeFrom(empty, bytes);
    // Byte equality also checks field order, and that re-encoding adds nothing that was not in the
    // input.
    assertArrayEquals(bytes, MessageNano.toByteArray(decoded));
    return decoded;
  }

  @Test
  public void extendableMessageNano_matchesWireFormat() {
    UrgentSignalsProto$Action action = new UrgentSignalsProto$Action();
    action.type = 2;
    action.name = "ab";
    UrgentSignalsProto$Signal signal = new UrgentSignalsProto$Signal();
    signal.target = 3;
    // The same Action instance twice gives two identical repeated entries.
    signal.actions = new UrgentSignalsProto$Action[] {action, action};

    // Field 1 varint 3; field 2 twice, 6 bytes each: field 1 varint 2, field 2 "ab".
    byte[] one = {0x12, 0x06, 0x08, 0x02, 0x12, 0x02, 'a', 'b'};
    // Two bytes for the target, then two 8-byte action records with their tag and length, for 2 +
    // 2 * 8 = 18 bytes.
    byte[] expected = new byte[2 + 2 * one.length];
    expected[0] = 0x08;
    expected[1] = 0x03;
    System.arraycopy(one, 0, expected, 2, one.length);
    System.arraycopy(one, 0, expected, 2 + one.length, one.length);
    // No unknown field is appended here, so the plain encoding must match byte for byte, with
    // target written before actions.
    assertArrayEquals(expected, MessageNano.toByteArray(signal));

    UrgentSignalsProto$Signal decoded = roundTrip(new UrgentSignalsProto$Signal(), signal);
    assertEquals(3, decoded.target);
    assertEquals(2, decoded.actions.length);
    assertEquals("ab", decoded.actions[1].name);
    assertEquals(2, decoded.actions[0].type);
    UrgentSignalsProto$Signal copy = decoded.copy();
    // copy must be deep: its nested actions are new objects, yet the whole still equals the
    // original.
    assertNotSame(decoded.actions[0], copy.actions[0]);
    assertEquals(decoded, copy);
  }

  @Test
  public void extendableMessage_nestedRepeatedAndUnknown() {
    // The setters return the message, so they can be chained.
    ImeSettings settings = new ImeSettings().setUseDirectInput(true).setHistoryLearningLevel(2);
    settings.keymapSettings = new KeymapSettings().setEnabled(true);
    // An entry decoded from UNKNOWN alone has no known fields and keeps those bytes as its only
    // content, which the last assertion checks.
    CustomKeymapEntry entry = MessageNano.mergeFrom(new CustomKeymapEntry(), UNKNOWN);
    // Each repeated entry carries its own unknown bytes, so the round trip has unknown data nested
    // inside entries as well as at the end.
    settings.customCompositions = new CustomKeymapEntry[] {entry, entry};

    ImeSettings decoded = roundTrip(new ImeSettings(), settings);
    assertTrue(decoded.useDirectInput);
    assertEquals(2, decoded.historyLearningLevel);
    assertTrue(decoded.keymapSettings.enabled);
    assertEquals(2, decoded.customCompositions.length);
    assertArrayEquals(UNKNOWN, MessageNano.toByteArray(decoded.customCompositions[1]));
  }

  @Test
  public void extendableProtoMessage_nestedRepeatedAndUnknown() {
    StyleSheetProto$ColorState state = new StyleSheetProto$ColorState();
    state.stateValues = new int[] {1, 4};
    state.stateValue = 7;
    StyleSheetProto$StylePropertyValue value = new StyleSheetProto$StylePropertyValue();
    value.stringValue = "s";
    value.colorStates = new StyleSheetProto$ColorState[] {state, state};
    value.floatValue = 1.5f;

    StyleSheetProto$StylePropertyValue decoded =
        roundTrip(new StyleSheetProto$StylePropertyValue(), value);
    assertEquals("s", decoded.stringValue);
    // A zero delta is used because 1.5 is exact in float, so the value must come back unchanged.
    assertEquals(1.5f, decoded.floatValue, 0f);
    assertEquals(2, decoded.colorStates.length);
    assertArrayEquals(new int[] {1, 4}, decoded.colorStates[1].stateValues);
    assertEquals(7, decoded.colorStates[0].stateValue);
  }

  @Test
  public void extendableMessageCopy_nestedRepeatedAndUnknown() {
    Record record = new Record();
    record.name = "n";
    record.tags = new String[] {"x", "y"};
    // primary holds only unknown bytes, and the decoded one must still compare equal to it.
    record.primary = MessageNano.mergeFrom(new Label(), UNKNOWN);
    Container container = new Container();
    container.entries = new Record[] {record, record};

    Container decoded = roundTrip(new Container(), container);
    assertEquals(2, decoded.entries.length);
    assertEquals("n", decoded.entries[1].name);
    assertArrayEquals(new String[] {"x", "y"}, decoded.entries[0].tags);
    assertEquals(record.primary, decoded.entries[0].primary);
    Container copy = decoded.copy();
    assertNotSame(decoded.entries[0], copy.entries[0]);
    // For the copy, equality is checked on the encoded bytes rather than with equals.
    assertArrayEquals(MessageNano.toByteArray(decoded), MessageNano.toByteArray(copy));
  }

  @Test
  public void userDictEntryMessage_repeatedAndUnknown() {
    User$UserDictEntryProto entry = new User$UserDictEntryProto();
    entry.phrases = new String[] {"a", "b"};
    entry.reading = "r";
    entry.wordTypes = new int[] {1, 2};
    entry.usageCount = 5;

    User$UserDictEntryProto decoded = roundTrip(new User$UserDictEntryProto(), entry);
    assertArrayEquals(new String[] {"a", "b"}, decoded.phrases);
    assertEquals("r", decoded.reading);
    assertArrayEquals(new int[] {1, 2}, decoded.wordTypes);
    assertEquals(5, decoded.usageCount);
  }

  @Test
  public void liteMessage_roundTripAndUnknown() {
    KeyboardResult result = new KeyboardResult();
    result.flag = true;
    result.code = 9;

    KeyboardResult decoded = roundTrip(new KeyboardResult(), result);
    assertTrue(decoded.flag);
    assertEquals(9, decoded.code);
  }

  @Test
  public void generatedMessageLite_keepsBytesAndBuilds() {
    byte[] bytes = withUnknown(new byte[] {0x0a, 0x01, 'k'});
    // Parsing keeps every input byte, the unknown field included, so encoding the result gives the
    // same bytes back.
    CacheStats stats = GeneratedMessageLite.parse(CacheStats.defaultInstance, bytes);
    assertArrayEquals(bytes, MessageNano.toByteArray(stats));

    ProtoParser.MessageBuilder<?, ?> builder =
        (ProtoParser.MessageBuilder<?, ?>) TableSchema.DEFAULT_INSTANCE.a(5, null);
    ((TableSchema) builder.instance).body_ = ColumnMap.DEFAULT_INSTANCE;
    // The body set on the builder's instance shows up in the built schema, while DEFAULT_INSTANCE
    // keeps a null body_, so the builder changed its own instance and not the shared default.
    TableSchema schema = (TableSchema) builder.build();
    assertEquals(ColumnMap.DEFAULT_INSTANCE, schema.body_);
    assertEquals(null, TableSchema.DEFAULT_INSTANCE.body_);
  }
}
