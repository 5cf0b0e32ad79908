/*
 * Builds a keyboard definition from the qwerty keyboard XML through the shared manager, then
 * checks the keyboard's class name, the body view's layout and the label and key data of two keys.
 * It then empties the in-memory cache and builds the same id again, expecting the same body keys
 * back through the cache path.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prime keyboard's definition is loaded from its XML and cached. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDefManagerTest {

  @Test
  public void buildKeyboardDef_readsKeyboardXmlAndCachesIt() {
    Context context = RuntimeEnvironment.getApplication();
    KeyboardDefManager manager = KeyboardDefManager.getInstance(context);

    // The id "prime_test" is what the second build below looks up again.
    KeyboardDef def = manager.buildKeyboardDef(null, 0L, 0L, "prime_test", R.xml.keyboard_qwerty);

    assertEquals("com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard",
        def.className);
    KeyboardViewDef body = def.getKeyboardViewDef(KeyboardViewDef.Type.BODY, 0);
    assertEquals(R.layout.keyboard_body_keys, body.layoutId);
    SoftKeyDef q = body.softKeyDefs.get(R.id.key_0);
    assertEquals("q", q.getLabel());
    assertEquals(45, q.actionDefs[0].keyData[0].code);
    SoftKeyDef enter = body.softKeyDefs.get(R.id.key_enter);
    // The enter key's first action carries a newline as its data.
    assertEquals("\n", enter.actionDefs[0].keyData[0].data);
    // A second build of the same id comes back from the cache (memory, then the file).
    manager.keyboardDefCache.clear();
    KeyboardDef cached = manager.buildKeyboardDef(null, 0L, 0L, "prime_test", R.xml.keyboard_qwerty);
    assertNotNull(cached.getKeyboardViewDef(KeyboardViewDef.Type.BODY, 0));
    assertEquals("q", cached.getKeyboardViewDef(KeyboardViewDef.Type.BODY, 0)
        .softKeyDefs.get(R.id.key_0).getLabel());
  }
}
