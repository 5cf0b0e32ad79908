/*
 * Supplies two fixed lists of integer IDs to IdGroups. visibleIds returns a leading 2 followed by
 * the action ID and short-name arrays; hiddenIds returns the four problem arrays.
 */
package unnamed;

public final class ImeIdGroups extends IdGroups {
  public static final ImmutableList<Integer> shortIds;
  public static final ImmutableList<Integer> longIds;

  static {
    shortIds = ImmutableList.of(2,
        R.array.action_ids, R.array.action_short_names);
    longIds =
        ImmutableList.of(R.array.problem_ids, R.array.problem_types, R.array.problem_descriptions,
            R.array.problem_tips);
  }

  @Override
  public final ImmutableList<Integer> hiddenIds() {
    return longIds;
  }

  @Override
  public final ImmutableList<Integer> visibleIds() {
    return shortIds;
  }
}
