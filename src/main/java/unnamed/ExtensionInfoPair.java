/*
 * Pairs two descriptions of a search extension, one for opening and one for closing it. Each
 * description records an icon resource, a corpus type, an activation source, an interface name and
 * a weak link to the extension itself. The pair implements EntryCallback, so it can travel as an
 * entry.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

import java.lang.ref.WeakReference;

// Entry that holds two extension information items.
public class ExtensionInfoPair implements EntryCallback {
    public final Info second;
    public final Info first;
    /**
     * The open info comes first and the close info second: first holds openInfo and second holds
     * closeInfo.
     */
    public ExtensionInfoPair(Info openInfo, Info closeInfo) {
        this.second = closeInfo;
        this.first = openInfo;
    }
    // A single extension information item.
    public static final class Info {
        public final String extensionInterfaceName;
        public final ActivationSource activationSource;
        public final CorpusType corpusType;
        public final int iconId;
        public Info(
                int resourceId,
                CorpusType corpusType,
                ActivationSource activationSource,
                String extensionInterfaceName,
                AbstractSearchExtension extension) {
            this.iconId = resourceId;
            this.corpusType = corpusType;
            this.activationSource = activationSource;
            this.extensionInterfaceName = extensionInterfaceName;
            this.extensionRef = new WeakReference<>(extension);
        }
        @Override
        public final String toString() {
            // Leaves out extensionRef, so the text is the same whether or not the extension is
            // still reachable.
            return "extensionInterfaceName: "
                    + extensionInterfaceName
                    + ", ActivationSource: "
                    + activationSource
                    + ", CorpusType: "
                    + corpusType
                    + ", iconId: "
                    + iconId;
        }
        /**
         * Held weakly, so this item does not keep the extension alive; get() may return null once
         * the extension has been collected.
         */
        public final WeakReference<AbstractSearchExtension> extensionRef;
    }
}
