/*
 * Loads input plugins per key event kind, answering from an in-memory cache when it can. Otherwise
 * it asks PluginManager, and PluginLoadCallback turns that answer into an initialized plugin and
 * stores it back into pluginCache. Only successful loads are cached, so a key whose load failed is
 * requested again on the next call.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

@Deprecated
public final class PluginLoader
{
    public final Context context;
    public final CompactMap<KeyEventKind, Pair<Plugin, EditorState>> pluginCache;
    public final KeyMappingSource keyMapping;
    public final KeyboardBundle pluginFactory;
    public final KeyboardSettings settings;

    public PluginLoader(Context context, KeyboardSettings settings, KeyMappingSource keyMapping,
            KeyboardBundle pluginFactory)
    {
        this.pluginCache = new CompactMap<KeyEventKind, Pair<Plugin, EditorState>>();
        this.context = context;
        this.keyMapping = keyMapping;
        this.pluginFactory = pluginFactory;
        this.settings = settings;
    }

    public final void loadPlugin(KeyEventKind key, PluginCallback callback)
    {
        Pair<Plugin, EditorState> pair = (Pair)this.pluginCache.get(key);

        // A cache hit reports synchronously, before loadPlugin returns.
        if (pair != null)
        {
            Plugin plugin = pair.first;
            EditorState state = pair.second;
            callback.onPluginReady(plugin, key);
            return;
        }

        int[] resources = this.keyMapping.getResourceIds(key);
        // Without resource ids for the key, the callback is never invoked.
        if (resources == null)
            return;

        PluginManager manager = PluginManager.getInstance(this.context);
        // A missing subtype is sent as an empty id string.
        manager.requestPlugin(new PluginLoadCallback(this, callback, key),
                SystemInfo.fromContext(this.context), this.settings
                .getSubtype() == null ? "" : this.settings.getSubtype().getId(),
                this.settings.getLanguage(), this.settings.getLayout(), this.settings.getVariant(),
                key, resources);
    }
}
