package unnamed;

import java.util.Set;

/**
 * Told which flag resource ids changed.
 */
public interface DlamListener {
  void onFlagsChanged(Set<Integer> flagsChanged);
}
