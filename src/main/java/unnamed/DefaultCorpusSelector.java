package unnamed;

/** The search keyboard's corpus selector: the corpus entry points show, the settings do not. */
public final class DefaultCorpusSelector extends IdGroups {
  @Override
  public final ImmutableList<Integer> visibleIds() {
    return ImmutableList.of(R.id.corpus_entry_points);
  }

  @Override
  public final ImmutableList<Integer> hiddenIds() {
    return ImmutableList.of(R.id.setting_entry_points_button, R.id.setting_entry_points);
  }
}
