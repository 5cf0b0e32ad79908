package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The meta keys (shift, alt...) that a keyboard holds down, as KeyEvent meta state bits. */
public final class MetaStateTracker {
  public int metaState;
  public final List<MetaStateListener> listeners = new ArrayList<>();

  public void addListener(MetaStateListener listener) {
    listeners.add(listener);
  }

  public void removeListener(MetaStateListener listener) {
    listeners.remove(listener);
  }
}
