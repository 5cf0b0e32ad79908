/*
 * Finishes an animated candidates transition: when the animator ends, the controller moves to the
 * resting state its destination names. The controller attaches a fresh instance for each run after
 * clearing the old listeners.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StateAnimationEndListener extends AnimatorListenerAdapter {
    public final CandidatesState destination;
    public final CandidatesViewController owner;

    StateAnimationEndListener(CandidatesViewController controller, CandidatesState destination) {
        this.owner = controller;
        this.destination = destination;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        (new Object[1])[0] = this.destination;
        Logger.trace();
        // A null resting state leaves the controller unchanged, and setState ignores a state that
        // is already current.
        CandidatesState newState = this.destination.getAnimationDestinationState();
        if (newState != null) {
            this.owner.setState(newState);
        }
    }
}
