/*
 * Puts a module entry keyed by the Greeter interface name into the application's meta-data, naming
 * GreeterModule. It then resets the ModuleManager singleton and requires the readiness tag that
 * module definitions wait for. The definition appears asynchronously, so the test polls for it. It
 * then fetches the module and checks that activate was given the application context.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A module named in the manifest's meta-data is found, started once ready, and handed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBase.class)
public class ModuleManagerTest {
  public interface Greeter extends ISearchExtension {}

  public static final class GreeterModule implements Greeter {
    /**
     * Set by activate; the test reads it to see which context the manager passed in.
     */
    public Context context;

    @Override
    public void activate(Context context, Context uiContext, ModuleDef moduleDef) {
      this.context = context;
    }

    @Override
    public void deactivate() {}

    @Override
    public void dump(Printer printer, boolean verbose) {}
  }

  @Test
  public void moduleFromMetaDataBecomesAvailableWhenReady() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Bundle metaData = new Bundle();
    metaData.putString("module:" + Greeter.class.getName(), GreeterModule.class.getName());
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .applicationInfo.metaData = metaData;
    // Clearing the singleton makes getInstance build a fresh manager after the meta-data is in
    // place.
    ModuleManager.instance = null;
    ModuleManager manager = ModuleManager.getInstance(app);

    Object tag = ModuleDef.defaultArgs[0];
    // The tag is registered only if allComponents does not already hold it.
    if (!ComponentReadiness.allComponents.containsKey(tag)) {
      ComponentReadiness.registerComponents(tag);
    }
    ComponentReadiness.requireComponents(tag);
    // Polls up to 100 times at 20 ms, about two seconds, until the definition appears.
    for (int i = 0; i < 100 && manager.getModuleDef(Greeter.class) == null; i++) {
      Thread.sleep(20);
    }

    GreeterModule module = (GreeterModule) manager.getModule(Greeter.class);
    assertNotNull(module);
    // activate received the application object itself.
    assertSame(app, module.context);
  }
}
