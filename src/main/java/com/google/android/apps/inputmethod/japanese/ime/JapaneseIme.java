/*
 * Adapts the shared Japanese input service. It picks the starting keymap for each editor, sends it
 * to the session handler and mirrors it into listener flags. It also reads the config and the
 * legacy-keyboard setting, and passes an integer request to the Mushroom picker activity. The
 * keymap must be computed first, since both flag steps in updatePredictiveSettings depend on it.
 */
package com.google.android.apps.inputmethod.japanese.ime;

import android.content.Intent;

import com.google.android.apps.inputmethod.japanese.mushroom.MushroomSelectionActivity;
import com.google.android.apps.inputmethod.libs.mozc.ime.SimpleJapaneseIme;

import java.util.Collections;

import unnamed.Checks;
import unnamed.ConfigCodec;
import unnamed.EditorInfoUtil;
import unnamed.ImeStartup;
import unnamed.InputMode;
import unnamed.InputModeRegistry;
import unnamed.ImeSettings;
import unnamed.PreferenceStore;

/**
 * Japanese input method service.
 */
public class JapaneseIme extends SimpleJapaneseIme {
  @Override
  protected final void updatePredictiveSettings() {
    InputMode initialKeymap;
    // Editors that accept the default mode get the user's stored hardware initial keymap, falling
    // back to NONE; every other editor is forced to UNICODE.
    if (EditorInfoUtil.shouldUseDefaultMode(editorInfo)) {
      initialKeymap =
          ImeStartup.getInitialMode(
              Checks.checkNotNull(PreferenceStore.getInstance(context)),
              R.string.key_hard_initial_keymap, InputMode.NONE);
    } else {
      initialKeymap = InputMode.UNICODE;
    }
    sessionHandler.updateKeymap(InputModeRegistry.getKeymap(initialKeymap), Collections.emptyList());

    // This flag is on when any custom modes exist or when the chosen keymap has its own custom
    // entry.
    listener.setFlag(281474976710656L,
        InputModeRegistry.hasCustomModes()
        || InputModeRegistry.customModes.containsKey(
            Checks.checkNotNull(initialKeymap)));
    long defaultFlag = InputModeRegistry.getCustomModeFlag(initialKeymap);
    // A zero result means the chosen keymap has no custom-mode flag of its own.
    if (defaultFlag != 0L) {
      // Clear the other custom mode flags and set this one.
      listener.setFlag(0x700000000000000L ^ defaultFlag, false);
      listener.setFlag(defaultFlag, true);
    } else {
      // Clear all custom mode flags.
      listener.setFlag(504403158265495552L, false);
    }
  }

  @Override
  protected final ImeSettings getConfig() {
    return ConfigCodec.decode(settings.store.data);
  }

  @Override
  protected final boolean isLegacyKeyboard() {
    return settings.getBoolean(R.string.key_use_legacy_keyboard, false);
  }

  @Override
  protected final void onIntValue(int id) {
    String replaceKey = converter.composer.lastCommittedText;
    Intent intent = new Intent(context, MushroomSelectionActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The id goes out as field_id so the picker can file its result under the same id.
    intent.putExtra("field_id", id);
    intent.putExtra("replace_key", replaceKey);
    listener.commitText("", 1);
    context.startActivity(intent);
  }
}
