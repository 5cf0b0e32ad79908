/*
 * Holds built key and key group maps by view id, together with stateMask, the union of the state
 * masks of every map in both arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SoftKeyMappingSet implements Parcelable
{
    public final long stateMask;
    public final SparseArray<KeyMap<KeyBehavior>> keyMappings;
    public final SparseArray<KeyMap<KeyBehavior[]>> keyGroupMappings;

    SoftKeyMappingSet(SparseArray<KeyMap<KeyBehavior>> keyMappings,
            SparseArray<KeyMap<KeyBehavior[]>> keyGroupMappings)
    {
        this.keyMappings = keyMappings;
        this.keyGroupMappings = keyGroupMappings;
        // For example, maps with masks 0b01 and 0b10 give 0b11; empty arrays give 0.
        this.stateMask = computeStateMask(keyMappings) | computeStateMask(keyGroupMappings);
    }

    private static <T> long computeStateMask(SparseArray<KeyMap<T>> mappings) 
    {
        long mask = 0;

        for (int i = 0; i < mappings.size(); i++)
            mask |= mappings.valueAt(i).stateMask;
        return mask;
    }

    @Override
    public final int describeContents()
    {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
    }
}
