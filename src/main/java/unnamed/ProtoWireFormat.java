package unnamed;

/** The wire-format helpers under the name one message family calls them. */
public final class ProtoWireFormat extends WireFormatNano {
  private ProtoWireFormat() {}
}
