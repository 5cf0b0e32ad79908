/*
 * Builds soft key mappings from XML nodes. parse accepts key_mapping, keygroup_mapping and
 * merge_key_mapping, and skips any node none of whose states passes matchesState against the
 * caller-set stateValue and stateMask. Keys and key groups are stored per state in KeyMapBuilder
 * instances, held in SparseArrays by view id. build turns them into KeyMaps inside a
 * SoftKeyMappingSet.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class SoftKeyMappingParser implements
        Inflatable
{
    public static final ArrayFactory<KeyBehavior> keyArrayFactory;
    public static final ArrayFactory<KeyBehavior[]> keyGroupArrayFactory;
    public static final Splitter stateListParser;
    /**
     * Default for a missing or empty state attribute: a single 0, which matchesState always
     * accepts because 0 masked is 0.
     */
    public static final long[] defaultStates;

    public SparseArray<KeyBehavior> keyDefs;
    public SparseArray<KeyBehavior[]> keyGroupDefs;
    public KeyBehavior.Builder defaultKeyDef;

    public final SparseArray<KeyMapBuilder<KeyBehavior>> keyBuilders;
    public final SparseArray<KeyMapBuilder<KeyBehavior[]>> keyGroupBuilders;

    /**
     * Together these select the active state: a state matches when its bits inside stateMask are
     * either all clear or equal to stateValue.
     */
    public long stateValue;
    public long stateMask;

    static
    {
        defaultStates = new long[] { 0L };
        // Comma separated state list with trimmed entries.
        CharMatcher separator = CharMatcher.is(',');
        Preconditions.checkNotNull(separator);
        Splitter splitter = new Splitter(new CharSeparatorStrategy(separator));
        Whitespace trimmer = Whitespace.INSTANCE;
        Preconditions.checkNotNull(trimmer);
        stateListParser = new Splitter(splitter.strategy, splitter.omitEmptyStrings, trimmer, splitter.limit);
        keyArrayFactory = new KeyArrayFactory();
        keyGroupArrayFactory = new KeyGroupArrayFactory();
    }

    public SoftKeyMappingParser()
    {
        super();
        this.keyBuilders = new SparseArray<KeyMapBuilder<KeyBehavior>>();
        this.keyGroupBuilders = new SparseArray<KeyMapBuilder<KeyBehavior[]>>();
    }

    public final SoftKeyMappingSet build()
    {
        return new SoftKeyMappingSet(buildMappings(this.keyBuilders),
                buildMappings(this.keyGroupBuilders));
    }

    private static <T> SparseArray<KeyMap<T>> buildMappings(SparseArray<KeyMapBuilder<T>> builders)
    {
        SparseArray<KeyMap<T>> arr = new SparseArray<KeyMap<T>>();
        // Each builder keeps its id as the key of its built KeyMap; an empty input yields an empty
        // array.
        for (int i = 0; i < builders.size(); i++)
            arr.put(builders.keyAt(i), builders.valueAt(i).build());
        return arr;
    }

    public final SoftKeyMappingParser parse(XmlReader r)
    {
        try
        {
            String nodeName = r.getParser().getName();
            AttributeSet attr = Xml.asAttributeSet(r.getParser());
            long[] states = getStateAttribute(attr, "state", defaultStates);
            int len = states.length;
            boolean hasMatchingState = false;

            // The node is handled only if one listed state matches; otherwise nothing is read or
            // stored.
            for (int i = 0; i < len; ++i) {
                if(!matchesState(states[i])) {
                    continue;
                }
                hasMatchingState = true;
                break;
            }
            if (!hasMatchingState)
            {
                return this;
            }

            if ( "key_mapping".equals(nodeName))
            {
                r.readChildren(new KeyMappingCallback(this, states));
                return this;
            }
            else if ( "keygroup_mapping".equals(nodeName))
            {
                // A group view id of 0, which includes a missing attribute, is rejected.
                int groupId = Xml.asAttributeSet(r.getParser()).getAttributeResourceValue(null,
                                "group_view_id", 0);
                if (groupId == 0)
                {
                    throw r.newException("SoftKeyViewGroup ID is not set or invalid.");
                }

                ArrayList<KeyBehavior> keysList = new ArrayList<KeyBehavior>();
                // Children fill keysList through the callback; a group with no keys stores nothing
                // and creates no builder.
                r.readChildren(new KeyGroupMappingCallback(this, keysList));
                if(keysList.isEmpty())
                    return this;

                KeyBehavior [] keys = keysList.toArray(new KeyBehavior[keysList.size()]);
                if (keys == null)
                    return this;

                KeyMapBuilder<KeyBehavior[]> builder = (KeyMapBuilder) this.keyGroupBuilders
                        .get(groupId);

                if (builder == null)
                {
                    builder = new KeyMapBuilder<KeyBehavior[]>(keyGroupArrayFactory);
                    this.keyGroupBuilders.put(groupId, builder);
                }

                // Unlike the check above, every matching state is stored, so one keys array can
                // appear under several states of the same builder.
                for (int i = 0; i < len; ++i) {
                    long state = states[i];
                    if (matchesState(state))
                    {
                        builder.put(state, keys);
                    }
                }

                return this;
            }
            else if ("merge_key_mapping".equals(nodeName))
            {
                // exclude_state stays null when the attribute parses to an empty list.
                long[] excludeStates = getStateAttribute(Xml.asAttributeSet(
                                r.getParser()), "exclude_state", null);
                r.readChildren(new MergeKeyMappingCallback(this, states, excludeStates));
                return this;
            }
            throw new XmlPullParserException("Unexpected xml node:" + nodeName);
        }
        catch (Throwable thrown)
        {
            // Checked exceptions such as XmlPullParserException leave parse unchanged even though
            // its signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    private static long[] getStateAttribute(AttributeSet set,
            String name, long[] defaultValue)
    {
        // An empty parsed list falls back to defaultValue, which may be null.
        long[] states = AttributeReader.parseLongArray(set.getAttributeValue(null, name), stateListParser);
        int length = states.length;
        if (length != 0)
            return states;
        return defaultValue;
    }

    public final SoftKeyMappingParser putKey(int id, KeyBehavior key, long... states)
    {
        // A null key is ignored. The builder for id is fetched or created before the state filter,
        // so it exists even if no state matches.
        if (key != null)
        {
            KeyMapBuilder<KeyBehavior> builder = getKeyBuilder(id);

            int len = states.length;

            for (int i = 0; i < len; ++i) {
                long state = states[i];
                if (matchesState(state))
                {
                    builder.put(state, key);
                }
            }
        }

        return this;
    }

    /**
     * True when some entry of matchStates has all its bits set in states. For example, states
     * 0b101 with matchStates {0b100} matches, but {0b110} does not. A null array matches nothing,
     * and an entry of 0 matches anything.
     */
    static boolean matchesAnyState(long states, long[] matchStates)
    {
        if(matchStates != null)
        {
            for (long state : matchStates) {
                if ((states & state) == state)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Example with stateMask 0b110 and stateValue 0b010: state 0b011 masks to 0b010 and matches;
     * 0b001 masks to 0 and matches as unconstrained; 0b100 masks to 0b100 and fails.
     */
    final boolean matchesState(long state)
    {
        long stateValue = state & this.stateMask;
        return (stateValue == 0) || (stateValue == this.stateValue);
    }

    /**
     * Lazily creates one builder per id, so repeated putKey calls for the same id share it.
     */
    final KeyMapBuilder<KeyBehavior> getKeyBuilder(int id)
    {
        KeyMapBuilder<KeyBehavior> builder = (KeyMapBuilder<KeyBehavior>)this.keyBuilders.get(id);
        if (builder == null)
        {
            builder = new KeyMapBuilder(keyArrayFactory);
            this.keyBuilders.put(id, builder);
        }

        return builder;
    }

    final KeyBehavior getKeyDef(Context context, int id)
    {
        KeyBehavior key = null;

        // This one fixed id maps to KeyBehavior.EMPTY without consulting keyDefs.
        if (id == 0x7f0f02cb)
        {
            key = KeyBehavior.EMPTY;
        }
        else
        {
            key = (KeyBehavior)this.keyDefs.get(id);
            // An undefined id is logged with its resource name and returned as null.
            if (key == null)
            {
                KeyboardLogger.warn("SoftKeyDef 0x%x (%s) has not been defined.",
                        Integer.valueOf(id), ContentObservers.getResourceName(context, id));
            }
        }

        return key;
    }

    public static long[] parseStateList(String string)
    {
        return AttributeReader.parseLongArray(string, stateListParser);
    }

    @Override
    public final Object buildObject()
    {
        return build();
    }

    @Override
    public final Inflatable parseNode(XmlReader r)
    {
        return parse(r);
    }

    // Rethrows checked exceptions from the XML reader without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
