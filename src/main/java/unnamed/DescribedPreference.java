/*
 * Preference subclass that, after the framework builds its view, stamps the public
 * contentDescription field onto it.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Preference whose view gets an explicit content description when one is set.
 */
public final class DescribedPreference extends Preference {

    public String contentDescription;

    public DescribedPreference(Context context) {
        super(context);
    }

    @Override
    protected final View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // isEmpty covers null too, so an unset or empty field leaves the view's own description
        // unchanged.
        if (!TextUtils.isEmpty(contentDescription)) {
            view.setContentDescription(contentDescription);
        }
        return view;
    }
}
