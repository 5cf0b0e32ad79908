/*
 * Receives the editor state for a plugin that PluginLoader requested and finishes the load. While
 * the caller's callback is still active, it builds the plugin from the state's class name and
 * initializes it with the loader's context, options, bundle and key mapping. It then caches the
 * plugin and its state per key and reports it.
 */
package unnamed;

import android.util.Pair;

public final class PluginLoadCallback implements EditorStateCallback
{
    public final PluginCallback callback;
    public final PluginLoader loader;
    public final KeyEventKind key;

    public PluginLoadCallback(PluginLoader loader, PluginCallback callback, KeyEventKind key)
    {
        this.loader = loader;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void onPluginLoaded(EditorState state)
    {
        // An inactive callback means nobody is waiting any more, so nothing is built, cached or
        // reported.
        if (this.callback.isActive())
        {
            PluginLoader loader = this.loader;
            KeyEventKind key = this.key;
            PluginCallback callback = this.callback;
            Plugin plugin = null;
            if (state != null) 
                plugin = (Plugin) ContentObservers.newInstance(loader.context.getClassLoader(), state.className,
                    new Object[] {  });
            if (plugin != null)
            {
                plugin.initialize(loader.context, loader.settings.getOptions(), state,
                        loader.pluginFactory, key);
                plugin.setKeyMapping(loader.keyMapping.getKeyMapping(key));
                loader.pluginCache.put(key, Pair.create(plugin, state));
                callback.onPluginReady(plugin, key);
            }
            else
            {
                // A null state or a failed instantiation is reported as a null plugin and is not
                // cached.
                callback.onPluginReady(null, key);
            }
        }
    }
}
