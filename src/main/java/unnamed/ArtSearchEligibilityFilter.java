package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

// Accepts an ArtExtension when the experiment checker enables it for the extension's context.
public final class ArtSearchEligibilityFilter
        implements ObjectFilter {
    // The singleton instance of this class.
    public static final ObjectFilter INSTANCE =
            new ArtSearchEligibilityFilter();
    private ArtSearchEligibilityFilter() {
    }
    @Override
    public final boolean accept(Object ai) {
        // The cast throws ClassCastException for any object that is not an ArtExtension, and a
        // null argument fails on the field access.
        ArtExtension artExtension = (ArtExtension)ai;
        return ExperimentChecker.INSTANCE.isEnabled(artExtension.context, artExtension.stringResolver);
    }
}
