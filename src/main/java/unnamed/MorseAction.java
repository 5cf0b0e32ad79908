/*
 * Enumerates seven actions numbered 0 to 6 in declaration order, each carrying its wire number,
 * with forNumber mapping numbers back to constants.
 */
package unnamed;

public enum MorseAction implements EnumValue {
    MORSE_ACTION_UNKNOWN(0),
    MORSE_ACTION_SHIFT(1),
    MORSE_ACTION_BACKSPACE(2),
    MORSE_ACTION_CANDIDATE_1(3),
    MORSE_ACTION_CANDIDATE_2(4),
    MORSE_ACTION_CANDIDATE_3(5),
    MORSE_ACTION_ENTER(6);
    
    public final int number;

    static {
        new MorseActionMap();
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * Maps 0 to 6 to their constants. Any other number, such as 7 or -1, gives null rather than
     * throwing, so callers must check.
     */
    public static MorseAction forNumber(int value) {
        switch (value) {
            case 0:
                return MORSE_ACTION_UNKNOWN;
            case 1:
                return MORSE_ACTION_SHIFT;
            case 2:
                return MORSE_ACTION_BACKSPACE;
            case 3:
                return MORSE_ACTION_CANDIDATE_1;
            case 4:
                return MORSE_ACTION_CANDIDATE_2;
            case 5:
                return MORSE_ACTION_CANDIDATE_3;
            case 6:
                return MORSE_ACTION_ENTER;
            default:
                return null;
        }
    }

    /**
     * Stores the number given with each constant.
     */
    private MorseAction(int value) {
        this.number = value;
    }
}
