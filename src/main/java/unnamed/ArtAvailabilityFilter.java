package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

// Accepts any object while ArtExtension is available.
public final class ArtAvailabilityFilter implements ObjectFilter {
    // The singleton instance of this class.
    public static final ObjectFilter INSTANCE =
            new ArtAvailabilityFilter();
    private ArtAvailabilityFilter() {
    }
    @Override
    public final boolean accept(Object ai) {
        // The argument is never read, so every object, including null, gets the same answer.
        return ArtExtension.isAvailable();
    }
}
