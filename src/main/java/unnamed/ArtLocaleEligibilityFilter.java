package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

/**
 * Accepts an ArtExtension when its locale is supported and its host state is not restricted.
 */
public final class ArtLocaleEligibilityFilter
        implements ObjectFilter {
    // The singleton instance of this class.
    public static final ObjectFilter INSTANCE =
            new ArtLocaleEligibilityFilter();
    private ArtLocaleEligibilityFilter() {
    }

    @Override
    public final boolean accept(Object ai) {
        ArtExtension artExtension = (ArtExtension)ai;
        // The host state is only queried when the locale is supported. The argument must be an
        // ArtExtension or the cast throws.
        return LocaleHelper.isSupported(artExtension.context, artExtension.locale) && !artExtension.getHostState().isRestricted();
    }
}
