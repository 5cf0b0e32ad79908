/*
 * Pushes Japanese keyboard settings to the engine in two steps. onAttach sets numeric parameters
 * from the enabled input methods and the flick sensitivity preference. onRefresh sends a full
 * ImeSettings that buildConfig derives from the preferences. Parameter writes go through
 * setIfSupported, so they are skipped while globals reports itself unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The {@link ConverterController.Callback} implementation to initialize the Japanese keyboard settings.
 */
public final class JapaneseKeyboardSettings implements ConverterController.Callback {
  public static final EmojiCategoryKey japaneseLocale = EmojiCategoryKey.of("ja-JP");

  private static final int LAYOUT_MODE_KANA12 = 1;
  private static final int LAYOUT_MODE_KANA_QWERTY = 2;
  private static final int LAYOUT_MODE_GODAN = 3;

  JapaneseKeyboardSettings() {}

  /**
   * Configures the layout type of the enabled Japanese keyboard and the parameters that depend on
   * the flick sensitivity.
   */
  @Override
  public void onAttach(Context context, Globals globals, PreferenceStore preferenceStore) {
    // Stays 0 when no enabled Japanese entry has one of the three known variants.
    int layoutType = 0;
    // The first enabled ja-JP entry with a known variant decides the layout; entries with other
    // variants are passed over.
    for (InputMethodEntry entry :
        InputMethodEntryRegistry.getInstance(context).getEnabledEntries()) {
      if (japaneseLocale.equals(entry.getLanguageTag())) {
        if ("japanese_12keys_toggleflick".equals(entry.getVariant())) {
          layoutType = LAYOUT_MODE_KANA12;
          break;
        } else if ("japanese_qwerty".equals(entry.getVariant())) {
          layoutType = LAYOUT_MODE_KANA_QWERTY;
          break;
        } else if ("godan".equals(entry.getVariant())) {
          layoutType = LAYOUT_MODE_GODAN;
          break;
        }
      }
    }
    // The same layout value goes to all four parameters.
    setIfSupported(globals, 7, layoutType);
    setIfSupported(globals, 8, layoutType);
    setIfSupported(globals, 27, layoutType);
    setIfSupported(globals, 28, layoutType);

    Resources resources = context.getResources();
    // Enabled unless the flick sensitivity is the medium value.
    boolean useAdditionalKeyMap =
        (preferenceStore.getInt(R.string.flick_sensitivity_key, 0) !=
            Integer.parseInt(resources.getString(R.string.flick_sensitivity_medium_value)));
    // Both parameters get 1 when the sensitivity differs from medium, else 0.
    setIfSupported(globals, 25, useAdditionalKeyMap ? 1 : 0);
    setIfSupported(globals, 26, useAdditionalKeyMap ? 1 : 0);
  }

  private static void setIfSupported(Globals globals, int name, int value) {
    if (globals.isAvailable()) {
      globals.setParameter(name, value);
    }
  }

  /** Sends the config built from the preferences to the engine. */
  @Override
  public void onRefresh(Globals globals, PreferenceStore preferenceStore) {
    ImeSettings proto = buildConfig(preferenceStore);
    globals.setConfig(proto);
  }

  /** Builds the config for the engine from the preferences. */
  public static ImeSettings buildConfig(PreferenceStore preferenceStore) {
    ImeSettings proto = new ImeSettings();

    // Hiragana typing is always on and direct input always off, whatever the preferences.
    proto.setUseHiraganaTyping(true);
    proto.setUseDirectInput(false);
    // Form 2 when input-as-hiragana is set, else 0.
    proto.setFundamentalCharacterForm(
        preferenceStore.getBoolean(R.string.pref_key_input_as_hiragana, false) ? 2 : 0);
    proto.setUseRomajiTable(preferenceStore.getBoolean("pref_key_auto_correction", true));
    // Personalized dictionaries on (the default) give level 0; off gives 2.
    proto.setHistoryLearningLevel(
        preferenceStore.getBoolean("pref_key_use_personalized_dicts", true) ? 0 : 2);
    // A fresh KeymapSettings is attached on every build; ten-key special keys default to off.
    proto.keymapSettings = new KeymapSettings();
    proto.keymapSettings.setEnabled(
        preferenceStore.getBoolean(R.string.pref_key_enable_ten_key_special_keys, false));

    return proto;
  }
}
