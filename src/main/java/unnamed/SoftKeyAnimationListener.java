/*
 * Refreshes a TV soft key's drawable state after its animation starts, ends or is cancelled, by
 * posting a DrawableStateRefresher to the key's view. The refreshPending flag is cleared only when
 * that task runs, so several callbacks arriving before it runs collapse into one refresh.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.SoftKeyViewForTV;

public final class SoftKeyAnimationListener implements Animator.AnimatorListener {

    public final SoftKeyViewForTV key;
    public Runnable refreshTask;
    public boolean refreshPending;

    public SoftKeyAnimationListener(SoftKeyViewForTV keyView) {
        this.refreshPending = false;
        this.key = keyView;
        this.refreshTask = new DrawableStateRefresher(this);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        scheduleRefresh();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        scheduleRefresh();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        scheduleRefresh();
    }

    /**
     * Repeats post no refresh.
     */
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    // posts at most one refresh until it has run
    private final void scheduleRefresh() {
        if (!this.refreshPending) {
            this.refreshPending = true;
            this.key.post(this.refreshTask);
        }
    }

}
