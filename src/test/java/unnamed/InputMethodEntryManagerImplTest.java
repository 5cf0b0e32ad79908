/*
 * Builds InputMethodSubtype objects with a chosen extra value and wraps each one in an
 * InputMethodSubtypeEntry backed by a single InputMethodEntryManagerImpl. The comma-separated
 * extra value decides the result. With an InputBundleResource entry, getImeDef returns a
 * definition. Without one, it returns null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.InputMethodSubtypeEntry;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An entry's IME definition is the first {@code <ime>} of the xml its subtype names. */
@RunWith(RobolectricTestRunner.class)
public class InputMethodEntryManagerImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final InputMethodEntryManagerImpl manager = new InputMethodEntryManagerImpl(context);

  private static InputMethodSubtype subtype(String extraValue) {
    // Only the extra value varies; locale ja_JP and mode keyboard stay the same for both tests.
    return new InputMethodSubtype.InputMethodSubtypeBuilder()
        .setSubtypeLocale("ja_JP").setSubtypeMode("keyboard").setSubtypeExtraValue(extraValue)
        .build();
  }

  @Test
  public void imeDefIsReadFromTheSubtypeResource() {
    InputMethodSubtypeEntry entry = new InputMethodSubtypeEntry(
        manager, subtype("InputBundleResource=ime_japanese,AsciiCapable"), false);
    ImeDef imeDef = entry.getImeDef();
    // The resource ime_japanese yields an ImeDef whose id is "japanese".
    assertEquals("japanese", imeDef.id);
  }

  @Test
  public void subtypeWithoutResourceHasNoImeDef() {
    InputMethodSubtypeEntry entry =
        new InputMethodSubtypeEntry(manager, subtype("AsciiCapable"), false);
    // A bare AsciiCapable extra value names no resource, so there is no definition.
    assertNull(entry.getImeDef());
  }
}
