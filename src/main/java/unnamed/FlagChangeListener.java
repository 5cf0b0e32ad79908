/*
 * Calls the owner's refreshConfig on each flag change, ignoring which flags the changed set holds.
 */
package unnamed;

import java.util.Set;

final class FlagChangeListener implements DlamListener {

  public final PrimesInitializer owner;

  @Override
  public final void onFlagsChanged(Set set) {
    owner.refreshConfig();
  }

  FlagChangeListener(@SuppressWarnings("hiding") PrimesInitializer owner) {
    this.owner = owner;
  }
}
