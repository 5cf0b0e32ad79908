package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

import java.util.Locale;

/**
 * Accepts an ArtExtension when the combined experiment and locale checks pass and its host state is
 * not restricted.
 */
public final class ArtFullEligibilityFilter implements ObjectFilter {
    // The singleton instance of this class.
    public static final ObjectFilter INSTANCE =
            new ArtFullEligibilityFilter();
    private ArtFullEligibilityFilter() {
    }

    @Override
    public final boolean accept(Object ai) {
        ArtExtension artExtension = (ArtExtension)ai;
        // Both the experiment and locale checks are always evaluated before isEligible combines
        // them, so neither skips the other.
        ExperimentChecker checker = ExperimentChecker.INSTANCE;
        Context context = artExtension.context;
        StringResolver stringResolver = artExtension.stringResolver;
        Locale locale = artExtension.locale;
        // The host state is only queried when isEligible returns true.
        return ExperimentChecker.isEligible(stringResolver, checker.isEnabled(context, stringResolver),
                LocaleHelper.isSupported(context, locale))
                && !artExtension.getHostState().isRestricted();
    }
}
