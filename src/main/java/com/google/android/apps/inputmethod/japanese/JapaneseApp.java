/*
 * Sets up the Japanese input method application's preferences, metrics and startup work across
 * three lifecycle hooks. setUpScreenReceiver seeds orientation-suffixed copies of listed
 * preference keys, hooks a preference listener, handles a user dictionary file, starts data
 * preparation and records whether two feature flags are both on. onUserUnlocked lazily builds the
 * metrics helpers once and schedules a daily ping. applyPreferenceDefaults reads the last stored
 * state version, runs a one-time migration of legacy preference keys when that version is below
 * 2200, derives fullscreen defaults from the display when no version exists, then stores the
 * current version so the next run skips the migration. All of these share the PreferenceStore
 * singleton.
 */
package com.google.android.apps.inputmethod.japanese;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryUtil;
import com.google.android.apps.inputmethod.libs.imemetrics.DailyPingTaskRunner;

import java.io.File;
import java.util.Map;

import unnamed.EmojiProviderDetector;
import unnamed.ConfigCodec;
import unnamed.PreferenceListener;
import unnamed.ResourcePreferenceEditor;
import unnamed.AppUtil;
import unnamed.ExperimentConfig;
import unnamed.AppBase;
import unnamed.ConfigUtil;
import unnamed.ImeStartup;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;
import unnamed.ResourceIds;
import unnamed.PingConfigProvider;
import unnamed.FirstRunActivity;
import unnamed.ImeMetricsManager;
import unnamed.PrimesInitializer;
import unnamed.MozcDataFileManager;
import unnamed.PrefController;
import unnamed.LogSink;
import unnamed.SamplingPolicy;
import unnamed.ClockSource;
import unnamed.FeatureFlags;
import unnamed.StringResolver;
import unnamed.ExperimentSettings;
import unnamed.DebugFlags;
import unnamed.Logger;
import unnamed.EnumCodec;
import unnamed.Preconditions;
import unnamed.AnalyticsLogger;
import unnamed.Optionals;
import unnamed.Optional;
import unnamed.StringMap;
import unnamed.MapBuilder;

/**
 * IME product code for Japanese.
 */
public class JapaneseApp extends AppBase {
    /**
     * Metric names handed to the experiment configuration when flags are enabled; the last entry
     * matches the log source name given to the analytics logger in onUserUnlocked.
     */
    public static final String[] metricNames =
            { "IME_COUNTERS", "ANDROID_IME", "ANDROID_IME_ANDROID_PRIMES" };
    /**
     * Created and registered on the shared PreferenceStore during setUpScreenReceiver; stays null
     * before that runs.
     */
    public PreferenceListener prefListener;

    /**
     * These three helpers are built lazily in onUserUnlocked; their null checks keep repeated
     * unlock callbacks from creating or starting a second instance.
     */
    public ImeMetricsManager lifecycleHelper;

    public PrefController statsCollector;
    public PrimesInitializer androidPrimes;

    /**
     * Runs the base setup first, then prepares preferences and data. Every listed key is
     * registered with PrefKeys, and each one already stored gets its value copied to any
     * orientation-suffixed variant that is missing. Keys that already carry a ".portrait" or
     * ".landscape" suffix are only warned about and are never registered.
     */
    @Override
    public final void setUpScreenReceiver() {
        super.setUpScreenReceiver();

        // Resource lookups resolve against this application's package, taken from the package of
        // its generated R class.
        ResourceIds.getInstance(getApplicationContext()).packageName =
                    R.class.getPackage().getName();

        PrefKeys prefKeys = PrefKeys.getInstance(this);
        for (String key : getResources().getStringArray(2131361850)) {
            if (key.endsWith(".portrait") || key.endsWith(".landscape")) {
                Logger.warn("Key '%s' ends in orientation suffix", new Object[] { key });
                continue;
            }

            PreferenceStore store = prefKeys.store;
            // A key with no stored value gets no copies, but it is still registered below.
            if (store.hasKey(key)) {
                for (String suffix : PrefKeys.SUFFIXES) {
                    String orientationKey = key + suffix;
                    // Existing suffixed values are left alone, so a user's per-orientation choice
                    // survives repeated startups.
                    if (!store.hasKey(orientationKey)) {
                        store.putValue(orientationKey, store.readValue(key));
                    }
                }
            }
            prefKeys.registeredKeys.add(key);
        }

        // The listener wraps the same store singleton it is then registered on.
        prefListener = new PreferenceListener(PreferenceStore.getInstance(this));
        PreferenceStore.getInstance(this).registerListener(prefListener);

        Optional<File> dictionaryFile = UserDictionaryUtil.findUserDictionaryFile(this);
        if (dictionaryFile.isPresent()) {
            UserDictionaryUtil.handleUserDictionaryFile(dictionaryFile.get());
        }

        // Data file preparation runs asynchronously, so setup returns without waiting for it.
        MozcDataFileManager.getInstance(this).prepareAsync();

        StringResolver featureFlags = FeatureFlags.INSTANCE;
        // The static flag is true only when both metric flags are enabled; if either is off it is
        // false.
        ConfigUtil.flagsEnabled =
                featureFlags.isEnabled(PrimesInitializer.metricsKeyResId)
                        && featureFlags.isEnabled(PrimesInitializer.eventKeyResId);
    }

    /**
     * Can run more than once. The helpers are created only on the first call, while the flag
     * registration and the daily ping scheduling happen on every call.
     */
    @Override
    public final void onUserUnlocked() {
        super.onUserUnlocked();

        if (lifecycleHelper == null) {
            lifecycleHelper = new ImeMetricsManager(this);
        }

        if (statsCollector == null) {
            statsCollector = new PrefController(this, new AppUtil());
            // start is called only when the collector is created, so it is never started twice.
            statsCollector.start();
        }

        if (androidPrimes == null) {
            androidPrimes = new PrimesInitializer(this, new AnalyticsLogger(
                    getApplicationContext(),
                    new SamplingPolicy((byte)0),
                    new ClockSource(),
                    new LogSink(),
                    "ANDROID_IME_ANDROID_PRIMES"));
        }

        // Flag registration happens only when the configuration allows it; enabling comes after
        // registering the experiment config.
        if (ConfigUtil.shouldEnableFlags(this)) {
            FeatureFlags featureFlags = FeatureFlags.INSTANCE;
            featureFlags.register(new ExperimentConfig(this, metricNames,
                    "com.google.android.inputmethod.japanese", ExperimentSettings.DEFAULT));
            featureFlags.setEnabled(true);
            featureFlags.setConfig((byte[]) null);
        }

        DailyPingTaskRunner.schedule(PingConfigProvider.forContext(this));
    }

    /**
     * Upgrades stored preferences before the base class applies its own defaults. The order
     * matters: the old state version is read before it is overwritten at the end, migration runs
     * before display-derived defaults and resource defaults are loaded, and the new version id is
     * written last.
     */
    @Override
    public final void applyPreferenceDefaults(final PreferenceStore prefs) {
        final String versionName = prefs.readStringRes(2131821480, "");
        // Everything from the first '+' onward is dropped; for example "2.0+x" is stored back as
        // "2.0", and a value with no '+' is left unchanged.
        final int plusIndex = versionName.indexOf('+');
        if (plusIndex != -1) {
            prefs.putStringRes(2131821480, versionName.substring(0, plusIndex));
        }

        Preconditions.checkNotNull(this);
        final boolean isDogfood = Preconditions.checkNotNull(ConfigUtil.getBuildChannel(this))
                .contains("dogfood");

        Preconditions.checkNotNull(this);
        String versionCodeString = Integer.toString(ConfigUtil.getVersionCode(this));
        Optional parsedVersionId;
        // Drops the leading '6' and the last two digits.
        if (versionCodeString.length() == 7 && versionCodeString.charAt(0) == '6') {
            // Example: versionCode 6123456 has seven digits and starts with '6', so substring(1,
            // 5) gives "1234" and the id is 1234. Any other shape leaves the id absent.
            parsedVersionId = Optional.of(Integer.valueOf(
                    versionCodeString.substring(1, versionCodeString.length() - 2)));
        } else {
            parsedVersionId = Optionals.ABSENT;
        }
        // A malformed code is logged only on non-dev builds; the id then falls back to 0.
        if (!parsedVersionId.isPresent() && !ConfigUtil.isDevBuild(this)) {
            Logger.error("versionCode %d is malformed", Integer.valueOf(ConfigUtil.getVersionCode(this)));
        }
        int versionId = (Integer) parsedVersionId.or(Integer.valueOf(0));

        Preconditions.checkNotNull(this);
        PreferenceStore store = PreferenceStore.getInstance(this);
        // Used only for emoji provider detection when no earlier state version exists.
        TelephonyManager sim = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        Optional latestStateVersion;
        // The legacy launch flag maps to 1429, which is below 2200, so installs carrying it always
        // go through the migration below.
        if (store.readBoolean("pref_launched_at_least_once", false)) {
            latestStateVersion = Optional.of(1429);
        } else {
            // Integer.MIN_VALUE is the sentinel for "never stored", giving an absent version and
            // triggering the display-based defaults further down.
            int value = store.readIntRes(2131821482, Integer.MIN_VALUE);
            if (value == Integer.MIN_VALUE) {
                latestStateVersion = Optionals.ABSENT;
            } else {
                latestStateVersion = Optional.of(value);
            }
        }

        // Legacy migration: each migrateFromResource call pairs an old literal key with a resource
        // id for the new key, and its Optional result is passed into the value converters that
        // follow.
        if (latestStateVersion.isPresent() && ((Integer) latestStateVersion.get()).intValue() < 2200) {
            ResourcePreferenceEditor editor =
                    new ResourcePreferenceEditor(getResources(), store);
            editor.migrateFromResource(Optional.of("pref_emoji_provider_type"), 2131821451);
            editor.migrateFromResource(Optional.of("pref_dictionary_personalization_key"), 2131821450);
            editor.migrateFromResource(Optional.of("pref_hardware_keymap"), 2131821471);
            editor.migrateFromResource(Optional.of("pref_space_character_form_key"), 2131821475);
            editor.migrateFromResource(Optional.of("pref_kana_modifier_insensitive_conversion"), 2131821458);
            editor.migrateFromResource(Optional.of("pref_typing_correction"), 2131821513);
            editor.migrateFromResource(Optional.of("pref_other_anonimous_mode_key"), 2131821454);

            editor.migrateFromResource(Optional.of("pref_sound_feedback_key"), 2131821433);
            editor.migrateFromResource(Optional.of("pref_haptic_feedback_key"), 2131821437);
            editor.migrateFromResource(Optional.of("pref_popup_feedback_key"), 2131821427);
            editor.migrateFromResource(Optional.of("pref_voice_input_key"), 2131821438);
            editor.migrateFromResource(Optional.of("pref_portrait_fullscreen_key"), 2131821453);
            editor.migrateFromResource(Optional.of("pref_landscape_fullscreen_key"), 2131821452);
            editor.migrateFromResource(Optional.of("pref_other_usage_stats_key"), 2131821436);
            editor.migrateFromResource(Optional.of("pref_launcher_icon_visibility"), 2131821508);

            // Map of {old skin type name, boolean preference value}
            Map<String, Boolean> skinPreferenceDefaults = new MapBuilder()
                    .put("ORANGE_LIGHTGRAY", true)
                    .put("BLUE_LIGHTGRAY", true)
                    .put("BLUE_DARKGRAY", true)
                    .build();
            // The skin name becomes a boolean: "BLUE_DARKGRAY" maps to true, while a name not in
            // the map, such as "MATERIAL_DESIGN_DARK", or an empty read falls back to false
            // through firstNonNull. Nothing is written when the key is absent.
            Optional skinKey = editor.copyFromResource(Optional.of("pref_skin_type_key"), 2131821422);
            if (skinKey.isPresent() && editor.preferences.hasKey((String) skinKey.get())) {
                editor.preferences.putBoolean(
                        (String) skinKey.get(),
                        EnumCodec.firstNonNull(
                                (Boolean) skinPreferenceDefaults.get(
                                        editor.preferences.readString((String) skinKey.get(), "")),
                                Boolean.valueOf(false)).booleanValue());
            }

            // Map of {old skin type name, new skin type name}.
            StringMap skinDefaults = new MapBuilder()
                    .put("ORANGE_LIGHTGRAY", editor.resources.getString(2131821365))
                    .put("BLUE_LIGHTGRAY",  editor.resources.getString(2131821365))
                    .put("BLUE_DARKGRAY",  editor.resources.getString(2131821364))
                    .put("MATERIAL_DESIGN_LIGHT", editor.resources.getString(2131821365))
                    .put("MATERIAL_DESIGN_DARK", editor.resources.getString(2131821364))
                    .build();
            // Old skin names are mapped to the new resource strings, and the last argument is used
            // for any name not in the map.
            editor.mapStoredValue(
                    editor.migrateFromResource(
                            Optional.of("pref_skin_type_key"),
                            2131821480),
                    skinDefaults,
                    editor.resources.getString(2131821365));

            // The old volume on a 0 to 100 scale is converted into the range given by the two
            // integer resources, with the parsed float as the default.
            editor.scaleStoredValue(
                    editor.migrateFromResource(
                            Optional.of("pref_sound_feedback_volume_key"),
                            2131821512),
                    0,
                    100,
                    editor.resources.getInteger(2131755190),
                    editor.resources.getInteger(2131755185),
                    Float.parseFloat(
                            editor.resources.getString(2131821544)));

            Optional hapticFeedbackDuration =
                    editor.migrateFromResource(Optional.of("pref_haptic_feedback_duration_key"), 2131821522);
            final int hapticMin = editor.resources.getInteger(2131755191);
            final int hapticMax = editor.resources.getInteger(2131755186);
            // Throws when the configured minimum is not below the maximum, which stops the
            // migration.
            Preconditions.checkArgument(hapticMin < hapticMax);
            if (hapticFeedbackDuration.isPresent() && editor.preferences.hasKey((String) hapticFeedbackDuration.get())) {
                // Clamps the stored duration; with a minimum of 10 and a maximum of 100, a value
                // of 150 becomes 100 and 5 becomes 10.
                editor.preferences.putInt((String) hapticFeedbackDuration.get(), Math.min(hapticMax, Math.max(hapticMin, (editor.preferences.readInt((String) hapticFeedbackDuration.get(), 0)))));
            } else {
                // When the key is missing, the Optional is cleared so normalizeStringValue has
                // nothing to act on.
                hapticFeedbackDuration = Optionals.ABSENT;
            }
            editor.normalizeStringValue(hapticFeedbackDuration);

            Optional<String> useLandscapeKey =
                    editor.migrateFromResource(
                            Optional.of("pref_use_portrait_keyboard_settings_for_landscape_key"),
                            2131821426);

            // This Boolean value should be the opposite of the original.
            if (useLandscapeKey.isPresent() && editor.preferences.hasKey((useLandscapeKey).get())) {
                editor.preferences.putBoolean(
                        (useLandscapeKey).get(),
                        !editor.preferences.readBoolean((useLandscapeKey).get(), false));
            }

            StringMap adjustmentMap =
                    new MapBuilder()
                    .put("FILL", editor.resources.getString(2131821367))
                    .put("LEFT", editor.resources.getString(2131821366))
                    .put("RIGHT", editor.resources.getString(2131821368))
                    .build();
            // The sensitivity array and the height bounds are read once and shared by both the
            // portrait and the landscape passes.
            String[] sensitivityArray = editor.resources.getStringArray(2131361830);
            final int heightMin = editor.resources.getInteger(2131755188);
            final int heightMax = editor.resources.getInteger(2131755183);
            final float heightDefault = Float.parseFloat(
                    editor.resources.getString(2131821543));

            // Portrait migration
            editor.migrateFromResource(
                    Optional.of("pref_portrait_keyboard_layout_key"),
                    2131821463);
            editor.migrateFromResource(
                    Optional.of("pref_portrait_input_style_key"),
                    2131821457);
            editor.migrateFromResource(
                    Optional.of("pref_portrait_qwerty_layout_for_alphabet_key"),
                    2131821474);
            // Height ratios were stored on a 70 to 130 scale; they are scaled into the resource
            // bounds and then normalized.
            editor.normalizeStringValue(
                    editor.scaleStoredValue(
                            editor.migrateFromResource(
                                    Optional.of("pref_portrait_keyboard_height_ratio_key"),
                                    2131821460),
                            70,
                            130,
                            heightMin,
                            heightMax,
                            heightDefault));
            editor.pickFromArray(
                    editor.migrateFromResource(
                            Optional.of("pref_portrait_flick_sensitivity_key"),
                            2131821465),
                    sensitivityArray);
            editor.mapStoredValue(
                    editor.migrateFromResource(
                            Optional.of("pref_portrait_layout_adjustment_key"),
                            2131821470),
                    adjustmentMap,
                    editor.resources.getString(2131821316));

            // Landscape migration
            editor.migrateFromResource(
                    Optional.of("pref_landscape_keyboard_layout_key"),
                    2131821462);
            editor.migrateFromResource(
                    Optional.of("pref_landscape_input_style_key"),
                    2131821456);
            editor.migrateFromResource(
                    Optional.of("pref_landscape_qwerty_layout_for_alphabet_key"),
                    2131821473);
            editor.normalizeStringValue(
                    editor.scaleStoredValue(
                            editor.migrateFromResource(
                                    Optional.of("pref_landscape_keyboard_height_ratio_key"),
                                    2131821459),
                            70,
                            130,
                            heightMin,
                            heightMax,
                            heightDefault));
            editor.pickFromArray(
                    editor.migrateFromResource(
                            Optional.of("pref_landscape_flick_sensitivity_key"),
                            2131821464),
                    sensitivityArray);
            editor.mapStoredValue(
                    editor.migrateFromResource(
                            Optional.of("pref_landscape_layout_adjustment_key"),
                            2131821469),
                    adjustmentMap,
                    editor.resources.getString(2131821316));

            // The first id of each pair is one of the portrait keys migrated above; its value is
            // copied to the id in the second column.
            int[][] copyLayoutFields = {
                    {2131821463, 2131821461},
                    {2131821457, 2131821455},
                    {2131821474, 2131821472},
                    {2131821460, 2131821478},
                    {2131821465, 2131821479},
                    {2131821470, 2131821497},
            };
            for (int[] ids : copyLayoutFields) {
                editor.copyFromResource(Optional.of(editor.resources.getString(ids[0])), ids[1]);
            }

            // Upgraded installs are marked as past the first-run flow.
            FirstRunActivity.markFirstRunDone(this);
        }
        // The legacy flag is removed on every run, after it has been read, so only the stored
        // state version decides later runs.
        store.remove("pref_launched_at_least_once");

        // Runs only when no earlier version was found: it works out whether the keyboard would
        // leave too little screen in each orientation and sets the fullscreen defaults from that.
        if (!latestStateVersion.isPresent()) {
            final Resources r = getResources();
            final DisplayMetrics m = Preconditions.checkNotNull(r.getDisplayMetrics());
            final int orientation = r.getConfiguration().orientation;

            // Use a copy so as not to modify the real one.
            DisplayMetrics copyMetrics = new DisplayMetrics();
            // Width and height are swapped in landscape so hPixels is always the long, portrait
            // height. For example a 1920x1080 landscape reading becomes height 1920 and width
            // 1080.
            copyMetrics.setTo(m);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                copyMetrics.heightPixels = m.widthPixels;
                copyMetrics.widthPixels = m.heightPixels;
            }

            final int hPixels = copyMetrics.heightPixels;
            final int wPixels = copyMetrics.widthPixels;

            final int portraitFullScreenThreshold = (int) Math.ceil(
                    ConfigCodec.getKeyboardHeight(this, getResources().getConfiguration(), 1));
            final int landscapeFullScreenThreshold = (int) Math.ceil(
                    ConfigCodec.getKeyboardHeight(this, getResources().getConfiguration(), 2));

            final int screenHeightThreshold =
                    r.getDimensionPixelOffset(2131558571);
            Preconditions.checkNotNull(store);
            // Portrait fullscreen is turned on when the screen left above the keyboard is below
            // the threshold; for example, with height 1920 and keyboard 700, 1220 remains to
            // compare. The landscape check does the same with the width.
            store.putBooleanRes(2131821453,
                    (hPixels - portraitFullScreenThreshold) < screenHeightThreshold);
            store.putBooleanRes(2131821452,
                    (wPixels - landscapeFullScreenThreshold) < screenHeightThreshold);

            EmojiProviderDetector.maybeSetDetectedEmojiProviderType(store, sim);
        }

        // Dogfood builds force the id that the legacy usage-stats key migrates into to true.
        if (isDogfood) {
            store.putBooleanRes(2131821436, true);
        }

        store.loadDefaults(2131361857);
        store.loadDefaults(2131361858);

        // On debug builds only, a warning is logged for each registered key that lacks a value
        // under any debug suffix, dumping the registered keys and the whole store.
        if (DebugFlags.enabled && !DebugFlags.releaseModeOnDebugBuild) {
            PrefKeys prefKeys = PrefKeys.getInstance(this);
            for (String key : prefKeys.registeredKeys) {
                for (String suffix : PrefKeys.DEBUG_SUFFIXES) {
                    String orientationKey = key + suffix;
                    if (!prefKeys.store.hasKey(orientationKey)) {
                        Object[] objArr =
                                new Object[] { orientationKey, prefKeys.registeredKeys, prefKeys.store.toMap() };
                        Logger.warn(
                                "Key %s has not been stored. Registered keys are: %s. "
                                + "Stored k-v are: %s",
                                objArr);
                    }
                }
            }
        }

        ImeStartup.start(this);

        // Written after all migration steps; on the next launch this id is read back as the state
        // version, so a value of 2200 or more skips the migration, while the fallback 0 does not.
        store.putIntRes(2131821482, versionId);

        // The base class defaults are applied last, after every Japanese-specific change.
        super.applyPreferenceDefaults(prefs);
    }

    /**
     * Fixed tag identifying this application in logs.
     */
    @Override
    public final String getLogTag() {
        return "JapaneseApp";
    }
}
