package unnamed;

final class MorseActionMap implements flg {
    MorseActionMap() {
    }

    @Override
    public final flf a(int i) {
        return MorseAction.forNumber(i);
    }
}
