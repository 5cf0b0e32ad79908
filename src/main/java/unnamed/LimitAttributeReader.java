/*
 * Reads an integer limit from a view's XML attributes, defaulting to Integer.MAX_VALUE when the
 * attribute is absent. With no attribute set at all, limit stays 0.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public final class LimitAttributeReader {

    public int limit;

    public LimitAttributeReader(View view2, AttributeSet attributes, int defStyleAttr, int defStyleRes) {
        if (attributes != null) {
            TypedArray typedArray = view2.getContext().obtainStyledAttributes(attributes, Styleables.attrs,
                    defStyleAttr, defStyleRes);
            this.limit = typedArray.getInteger(Styleables.limitIndex, Integer.MAX_VALUE);
            typedArray.recycle();
        }
    }

}
