/*
 * Opts in to usage stats, starts the IME on an email-address text field, and then scans the event
 * log for lines with code 9. It decodes the payload of such a line into an EventInfo. The keyboard
 * layout config in that payload must hold the field's input type, the current orientation as the
 * start argument, and a false start flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.widget.EditText;

import com.google.android.inputmethod.japanese.ImeOnField;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start of the input view, as the metrics record it. */
@RunWith(RobolectricTestRunner.class)
public class ImeEventMetricsProcessorTest {

  @Test
  public void inputViewStartRecordsTheFieldsInputTypeAndTheStartArguments() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceStore.getInstance(app).putBoolean(R.string.pref_key_usage_stats, true);
    // Runs the main thread's queued work so the opt-in has been handled before the input view
    // starts.
    shadowOf(Looper.getMainLooper()).idle();
    EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    ImeOnField.start(field);

    File log = new File(app.getFilesDir(), "clearcut/ANDROID_IME.log");
    KeyboardLayoutConfig config = null;
    // If several lines have code 9, the last one wins, because config is overwritten on each
    // match.
    for (String line : Files.readAllLines(log.toPath())) {
      String[] event = line.split(" ");
      if (event[1].equals("9")) {
        config = MessageNano.mergeFrom(new EventInfo(), Base64.decode(event[2], 0))
            .keyboardLayoutConfig;
      }
    }
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        (int) config.inputType);
    // The recorded start argument is the orientation from the resources' configuration.
    assertEquals(app.getResources().getConfiguration().orientation, (int) config.startArgument);
    assertEquals(false, config.startFlag);
  }
}
