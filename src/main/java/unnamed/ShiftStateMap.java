package unnamed;

final class ShiftStateMap implements flg {
    ShiftStateMap() {
    }

    @Override
    public final flf a(int i) {
        return ShiftState.forNumber(i);
    }
}
