/*
 * Starts the input method service under Robolectric and checks that the module manager then brings
 * up the engine module: the module must hold an engine, and its dump must report the engine as
 * available.
 */
package com.google.android.apps.inputmethod.libs.mozc.extension;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.StringBuilderPrinter;
import com.google.android.inputmethod.japanese.MozcService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ModuleManager;

/** The manifest's engine module: the module manager activates it once the service runs. */
@RunWith(RobolectricTestRunner.class)
public class JapaneseMozcExtensionTest {
  @Test
  public void serviceStartActivatesTheModuleWithTheEngine() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildService(MozcService.class).create();
    ModuleManager manager = ModuleManager.getInstance(app);
    // The definition can appear after create returns, so the loop polls up to 100 times at 20 ms,
    // about two seconds, before the module is fetched; if it never appears, the assertions below
    // fail.
    for (int i = 0; i < 100 && manager.getModuleDef(IJapaneseMozcExtension.class) == null; i++) {
      Thread.sleep(20);
    }

    JapaneseMozcExtension module =
        (JapaneseMozcExtension) manager.getModule(IJapaneseMozcExtension.class);
    assertNotNull(module.engine);
    StringBuilder dump = new StringBuilder();
    module.dump(new StringBuilderPrinter(dump), false);
    assertTrue(dump.toString(), dump.toString().contains("engine available"));
  }
}
