package unnamed;

/** The emoticon tab's corpus selector: the settings entry points show, the corpus entries do not. */
public final class EmoticonSelectorHelper extends IdGroups {
  @Override
  public final ImmutableList<Integer> visibleIds() {
    return ImmutableList.of(R.id.setting_entry_points_button, R.id.setting_entry_points);
  }

  @Override
  public final ImmutableList<Integer> hiddenIds() {
    return ImmutableList.of(R.id.corpus_entry_points);
  }
}
