package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.search.ICorpusSelectorHelper;

import java.util.Iterator;

// Shows and hides groups of child views by ID, and aligns a view once it has been laid out.
public abstract class IdGroups implements ICorpusSelectorHelper {

    // Apply stored filters to the input view.
    public final void applyVisibility(View v) {
        // A null view is ignored, and alignmentPending then stays set.
        if (v != null) {
            Iterator visibleIterator = this.visibleIds().elements();
            while (visibleIterator.hasNext()) {
                IdGroups.setChildVisibility(v, ((Integer) visibleIterator.next()).intValue(), View.VISIBLE);
            }

            // Hidden IDs are applied after visible ones, so an ID in both lists ends up GONE.
            Iterator hiddenIterator = this.hiddenIds().elements();
            while (hiddenIterator.hasNext()) {
                IdGroups.setChildVisibility(v, ((Integer) hiddenIterator.next()).intValue(), View.GONE);
            }

            // Clearing the flag lets the next alignment request slide from its start view again.
            alignmentPending = false;
        }
    }

    public synchronized final void alignViewWhenLaidOut(
            View view, int startViewId, int targetViewId) {
        View targetView;
        if (view != null && (targetView = view.findViewById(targetViewId)) != null) {
            // Only the first request after applyVisibility gets a start view; later ones align
            // without animation. A startViewId of -1 means no start view.
            View startView =
                    (startViewId == -1 || alignmentPending) ? null : view.findViewById(startViewId);
            alignmentPending = true;
            CardAlignmentListener listener = new CardAlignmentListener();
            listener.rootView = view;
            listener.startView = startView;
            listener.anchorView = targetView;
            // The listener removes itself after one layout pass, so each call aligns once.
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    // Specify which view IDs should be visible.
    public abstract ImmutableList<Integer> visibleIds();

    // Specify which view IDs should be hidden.
    public abstract ImmutableList<Integer> hiddenIds();

    // Helper method to set the visibility of the view with specified ID in parent view.
    private static void setChildVisibility(View parent, int childId, int visibility) {
        // Children missing from the layout are skipped rather than failing.
        View v = parent.findViewById(childId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    // Set after an alignment has been requested; while set, no start view is used. Cleared by
    // applyVisibility.
    public boolean alignmentPending;
}
