package unnamed;

/**
 * Generates, in increasing order, every int whose lowest {@code bitCount} bits contain exactly
 * {@code setBitCount} set bits, i.e. all combinations of "n choose k".
 */
public final class BitCombinations {
    public int[] combinations;

    /**
     *
     * @param bitCount the number of bits. The valid bits are present in the LSB side of each int.
     * bit-count must be less than 32 as we use signed 32-bit integer.
     * @param setBitCount the number of non-zero bits included in each combination. This must be
     * equal to or less than bitCount.
     */
    public BitCombinations(int bitCount, int setBitCount) {
        if (bitCount >= 32) {
            Logger.warn("Too big bitCount: %d", bitCount);
            bitCount = 31;
        }
        if (setBitCount <= 0) {
            Logger.warn("setBitCount should be positive: %d", setBitCount);
            setBitCount = 1;
        }
        if (bitCount < setBitCount) {
            Logger.warn("Invalid bit count. bitCount:%d, setBitCount:%d", bitCount, setBitCount);
            setBitCount = bitCount;
        }
        final int nC;
        // The count C(n, k) equals C(n, n - k), so the smaller of k and n - k is used to keep the
        // loop short. For example, C(5, 4) is computed as C(5, 1) = 5.
        if (setBitCount > bitCount / 2) {
            nC = bitCount - setBitCount;
        } else {
            nC = setBitCount;
        }
        int max = 1;
        for (int i = 1; i <= nC; ++i) {
            // After step i, max equals C(bitCount, i), so the division is exact. For n = 5, k = 2
            // the steps give 1*5/1 = 5, then 5*4/2 = 10.
            max = (max * (bitCount - i + 1)) / i;
        }
        final int[] combinations = new int[max];
        // (1 << setBitCount) is always bigger than 0, because bitCount must be less than 32.
        combinations[0] = (1 << setBitCount) - 1;
        for (int i = 1; i < combinations.length; ++i) {
            // Next larger int with the same number of set bits.
            final int prevCombination = combinations[i - 1];
            // Moves the lowest run of ones up by one bit and packs the rest at the bottom. For
            // 0b0011: lsb = 1, nextToLsb = 0b0100, moved = 0b0111, and moved >> 2 gives 0b0001, so
            // the result is 0b0101.
            final int lsb = Integer.lowestOneBit(prevCombination);
            final int nextToLsb = prevCombination + lsb;
            final int moved = prevCombination ^ nextToLsb;
            final int nextCombination = nextToLsb | (moved >> (2 + Integer.numberOfTrailingZeros(lsb)));
            combinations[i] = nextCombination;
        }
        this.combinations = combinations;
    }
}
