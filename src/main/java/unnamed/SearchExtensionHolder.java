package unnamed;

import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

/**
 * A holder of a {@link AbstractSearchExtension} instance.
 */
public final class SearchExtensionHolder {
    public final AbstractSearchExtension extension;
    /**
     * Holds a strong reference, unlike the weak one in ExtensionInfoPair.Info.
     */
    public SearchExtensionHolder(AbstractSearchExtension extension) {
        this.extension = extension;
    }
}
