package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Text another app returned for an editor field, kept until the input method starts on that field
 * again and commits it. Lock on the store around every access.
 */
public final class PendingCommitStore {

  public static final PendingCommitStore INSTANCE = new PendingCommitStore();

  /** Text to commit, by the editor's field id. */
  public final Map<Integer, String> pendingCommits = new HashMap<>();

  private PendingCommitStore() {}
}
