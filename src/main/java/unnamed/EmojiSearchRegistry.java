package unnamed;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

/**
 * Records the tab opened last: each tab registers as it opens, and the pair of the new tab and the
 * one before it is kept on the {@link EventBus}.
 */
public final class EmojiSearchRegistry {
  private EmojiSearchRegistry() {}

  public static void register(int tabId, CorpusType corpusType,
      ExtensionManager.ActivationSource source, String interfaceName,
      AbstractSearchExtension extension) {
    ExtensionInfoPair previous = EventBus.getInstance().get(ExtensionInfoPair.class);
    EventBus.getInstance().post(new ExtensionInfoPair(
        new ExtensionInfoPair.Info(tabId, corpusType, source, interfaceName, extension),
        previous == null ? null : previous.first));
  }

  /** The id of the tab registered last, 0 when none is. */
  public static int getCurrentTabId() {
    ExtensionInfoPair current = EventBus.getInstance().get(ExtensionInfoPair.class);
    return current == null ? 0 : current.first.iconId;
  }
}
