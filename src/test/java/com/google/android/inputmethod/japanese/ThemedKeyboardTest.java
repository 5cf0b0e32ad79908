package com.google.android.inputmethod.japanese;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard theme chosen in the settings colours the keyboard views the service makes. */
@RunWith(RobolectricTestRunner.class)
public class ThemedKeyboardTest {
  @Test
  public void chosenThemeColoursTheKeyboard() {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("pref_key_additional_keyboard_theme", "material_dark").commit();
    MozcService service = Robolectric.buildService(MozcService.class).create().get();

    SoftKeyboardView view = service.loadSoftKeyboardView(
        null, R.layout.keyboard_body_keys, new LinearLayout(service));

    // Black, the keyboard colour of material_dark's style sheet; the default theme's is 0xFF263238.
    assertEquals(0xFF000000, ((ColorDrawable) view.getBackground()).getColor());
  }

  @Test
  public void keyLabelsTakeTheChosenThemesTextColour() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("pref_key_additional_keyboard_theme", "holo_white").commit();
    MozcService ime = ImeOnField.start(
        new EditText(Robolectric.buildActivity(Activity.class).setup().get()));

    ImeOnField.waitFor(() -> ImeOnField.find(ime.inputView, "か") != null);

    // Blue, the key text colour of holo_white's style sheet; the label is made after it's applied.
    TextView label = (TextView) ImeOnField.find(ime.inputView, "か");
    assertEquals(0xFF0D47A1, label.getCurrentTextColor());
  }
}
