package unnamed;

import android.content.Context;

/**
 * A module: created by {@link ModuleManager} for an interface named in the manifest's
 * "module:&lt;interface&gt;" meta-data, activated with its contexts and def, and deactivated when it
 * stops being available.
 */
public interface ISearchExtension extends EmojiSearchAware {
  void activate(Context context, Context uiContext, ModuleDef moduleDef);

  void deactivate();

  /** Called by the module manager once the module object is created. */
  default void attach(Context appContext, Context themedContext, ModuleDef def) {
    activate(appContext, themedContext, def);
  }

  /** Called by the module manager when the module object is let go. */
  default void release() {
    deactivate();
  }
}
