package unnamed;

import android.content.Context;

/** The GIF tabs' corpus selector: the corpus entry points and the settings entry points show. */
public final class GifCorpusSelector extends IdGroups {
  public final Context context;

  public GifCorpusSelector(Context context) {
    this.context = context;
  }

  @Override
  public final ImmutableList<Integer> visibleIds() {
    return ImmutableList.of(R.id.corpus_entry_points, R.id.setting_entry_points_button,
        R.id.setting_entry_points);
  }

  @Override
  public final ImmutableList<Integer> hiddenIds() {
    return ImmutableList.of();
  }
}
