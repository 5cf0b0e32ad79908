package unnamed;

/**
 * Generates successive states that fit into a bit field.
 */
public final class BitFieldStateGenerator {

  public int counter;
  public final long mask;
  public final BitCombinations generator;
  public final int shift;

  /**
   * Constructs BitFieldStateGenerator
   *
   * @param numBits number of bits in the field
   * @param bitOffset start bit of field to generate
   */
  public BitFieldStateGenerator(int numBits, int bitOffset) {
    // Example: numBits 3 and bitOffset 4 give 0b111 << 4 = 0x70.
    mask = ((1L << numBits) - 1) << bitOffset;
    generator = new BitCombinations(numBits, numBits / 2);
    shift = bitOffset;
  }

  public final long nextState() {
    // Each call consumes the next combination. It throws if the shifted value has bits outside
    // mask, and fails once combinations runs out.
    long state = ((long) generator.combinations[counter++]) << shift;
    if ((state & mask) == state) {
      return state;
    }
    throw new RuntimeException("Generated state exceeds its predefined range!");
  }
}
