/*
 * Checks the settings screen's clear actions against the engine. An entry in MozcJNI.history
 * survives a cancelled confirmation and is gone after confirming, as it is after the action
 * activity runs. The user dictionary count survives a dialog answered without confirming and drops
 * to zero after confirming. Engine requests go through helpers that build UserDictCommand objects
 * and send them through the shared Globals.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceFragment;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.inputmethod.japanese.session.MozcJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConverterKind;
import unnamed.Globals;
import unnamed.UserDictCommand;
import unnamed.UserDictStatus;

/** Clearing the conversion history and the user dictionary reaches the engine; cancel keeps. */
@RunWith(RobolectricTestRunner.class)
public class ClearEngineDataPreferencesTest {

  private static Globals engine() {
    return Globals.getInstance(RuntimeEnvironment.getApplication(), ConverterKind.DEFAULT);
  }

  /**
   * Fills type, session, name and data on a new command, passing null name or data to the setters
   * as given, and returns the engine's status.
   */
  private static UserDictStatus command(int type, long sessionId, String name, String data) {
    UserDictCommand command = new UserDictCommand();
    command.type = type;
    command.setSessionId(sessionId).setDictionaryName(name).setData(data);
    return engine().sendRequest(command);
  }

  /** Imports one word into a new dictionary and answers how many dictionaries there are. */
  private static int dictionaryCount(boolean addOne) {
    // Each count runs in its own session: the first request's session id is used by the rest, the
    // import must answer status 1, and the last request is sent before returning.
    long session = command(2, 0, null, null).sessionId;
    if (addOne) {
      assertEquals(1, command(20, session, "mine", "\u3066\u3059\u3068\t\u8a66\u9a13").status);
    }
    int count = command(9, session, null, null).storage.dictionaries.length;
    command(3, session, null, null);
    return count;
  }

  @Test
  public void confirmingClearsTheHistory_cancellingKeepsIt() {
    PreferenceFragment screen =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    // Sync runs before the history is seeded, so pending engine work is done first.
    engine().sync();
    MozcJNI.history.add("\u8a66\u9a13");
    SettingsScreens.tapAndAnswer(screen, "pref_key_clear_conversion_history",
        DialogInterface.BUTTON_NEGATIVE);
    assertEquals(1, MozcJNI.history.size());
    SettingsScreens.tapAndAnswer(screen, "pref_key_clear_conversion_history",
        DialogInterface.BUTTON_POSITIVE);
    assertTrue(MozcJNI.history.isEmpty());
  }

  @Test
  public void actionActivityClearsTheHistoryAndFinishes() {
    engine().sync();
    MozcJNI.history.add("\u8a66\u9a13");
    assertTrue(Robolectric.buildActivity(ClearConversionHistoryActionActivity.class)
        .setup().get().isFinishing());
    assertTrue(MozcJNI.history.isEmpty());
  }

  @Test
  public void confirmingClearsTheUserDictionary_cancellingKeepsIt() {
    PreferenceFragment screen =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    int before = dictionaryCount(true);
    // -1000 matches no dialog button, so the dialog is answered without confirming and the
    // dictionary count must stay.
    SettingsScreens.tapAndAnswer(screen, "pref_key_clear_user_dictionary", -1000);
    assertEquals(before, dictionaryCount(false));
    SettingsScreens.tapAndAnswer(screen, "pref_key_clear_user_dictionary",
        DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, dictionaryCount(false));
  }
}
