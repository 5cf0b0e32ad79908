package unnamed;

import com.google.android.apps.inputmethod.libs.search.ArtExtension;

// Accepts any object while ArtExtension is supported.
public final class ArtStaticAvailabilityFilter implements ObjectFilter {
    // The singleton instance of this class.
    public static final ObjectFilter INSTANCE =
            new ArtStaticAvailabilityFilter();
    private ArtStaticAvailabilityFilter() {}
    @Override
    public final boolean accept(Object ai) {
        // The argument is never read. This filter depends on isSupported(), while
        // ArtAvailabilityFilter depends on isAvailable().
        return ArtExtension.isSupported();
    }
}
