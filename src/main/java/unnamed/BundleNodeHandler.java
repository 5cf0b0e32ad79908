package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

/**
 * Loads each {@code <ime>} child of an input bundle list into the manager's bundles. An
 * incomplete definition is skipped. On a reload (not the initial one), the manager's lookups are
 * rebuilt after each bundle, so that it can be found at once.
 */
public final class BundleNodeHandler implements SimpleXmlParser.INodeHandler {

  private final InputBundleManager manager;
  private final String userId;
  private final String variant;
  private final boolean isInitialLoading;

  public BundleNodeHandler(InputBundleManager manager, String userId, String variant,
      boolean isInitialLoading) {
    this.manager = manager;
    this.userId = userId;
    this.variant = variant;
    this.isInitialLoading = isInitialLoading;
  }

  @Override
  public void handleNode(SimpleXmlParser parser) {
    if (!"ime".equals(parser.getParser().getName())) {
      Logger.warning("Unexpected xml node: %s", parser.getParser().getName());
      return;
    }
    InputBundle bundle = manager.bundleFactory.loadFromXml(parser, userId, variant);
    if (bundle == null) {
      return;
    }
    manager.inputBundles.add(bundle);
    if (!isInitialLoading) {
      manager.setPrimeKeyboardType(manager.primeKeyboardType);
    }
  }
}
