/*
 * Enumerates three shift states numbered 0 to 2 in declaration order, with forNumber mapping a
 * number back to its constant.
 */
package unnamed;

public enum ShiftState implements EnumValue {
    SHIFT_NONE(0),
    SHIFT_PRESSED(1),
    SHIFT_LOCKED(2);
    
    public final int number;

    static {
        new ShiftStateMap();
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * Numbers other than 0, 1 or 2 give null.
     */
    public static ShiftState forNumber(int value) {
        switch (value) {
            case 0:
                return SHIFT_NONE;
            case 1:
                return SHIFT_PRESSED;
            case 2:
                return SHIFT_LOCKED;
            default:
                return null;
        }
    }

    private ShiftState(int value) {
        this.number = value;
    }
}
