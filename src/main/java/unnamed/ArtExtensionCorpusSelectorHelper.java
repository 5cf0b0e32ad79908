package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Splits the corpus selector's view IDs into a visible and a hidden group.
 */
public final class ArtExtensionCorpusSelectorHelper extends IdGroups {
    /**
     * IDs of the views to show.
     */
    public final ImmutableList<Integer> visibleIds;

    /**
     * IDs of the views to hide.
     */
    public final ImmutableList<Integer> hiddenIds;

    public ArtExtensionCorpusSelectorHelper(Context context, Locale locale) {
        // A null locale is only logged. Construction continues and the null is passed on to
        // LocaleHelper.isSupported.
        if (locale == null) {
            Logger.logText("Locale should not be null when ArtExtensionCorpusSelectorHelper is being instantiated."
                    + "It's probably null due to some concurrency issues. See" + "AbstractOpenableExtension#onActivate.");
        }
        boolean inputSwitcherEligible = ExperimentChecker.INSTANCE.isEnabled(context, FeatureFlags.INSTANCE);

        // This result is derived from inputSwitcherEligible, so it must be computed after that
        // flag.
        boolean otherCorpusSettingsEligible = ExperimentChecker.INSTANCE.checkEnabled(context, inputSwitcherEligible);

        boolean stickersEligible = LocaleHelper.isSupported(context, locale);
        // Corpus entry points depend on both the input switcher and sticker results, combined by
        // isEligible.
        boolean nameParaTempVar = ExperimentChecker.isEligible(FeatureFlags.INSTANCE,
                inputSwitcherEligible, stickersEligible);

        ImmutableListBuilder v = new ImmutableListBuilder();
        ImmutableListBuilder v2 = new ImmutableListBuilder();

        // Settings elements are always visible.
        v.addAll(
                new Integer[]{
                        Integer.valueOf(R.id.setting_entry_points_button),
                        Integer.valueOf(R.id.setting_entry_points),
                });

        // Declares which one goes to visibleIds and which one goes to hiddenIds.
        (nameParaTempVar ? v : v2).add(R.id.corpus_entry_points);
        (otherCorpusSettingsEligible ? v : v2).add(R.id.corpus_settings);
        (inputSwitcherEligible ? v : v2).add(R.id.input_language);
        (stickersEligible ? v : v2).add(R.id.sticker_settings);

        // Each of the four conditional IDs lands in exactly one list. The settings IDs are only
        // ever visible.
        visibleIds = v.build();
        hiddenIds = v2.build();
    }

    @Override
    public final ImmutableList<Integer> visibleIds() {
        return visibleIds;
    }

    @Override
    public final ImmutableList<Integer> hiddenIds() {
        return hiddenIds;
    }
}
