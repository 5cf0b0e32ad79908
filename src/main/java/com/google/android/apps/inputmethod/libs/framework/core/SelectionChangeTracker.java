package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.LinkedList;

import unnamed.SelectionSnapshot;

/**
 * Tracks changes in the cursor and/or selection as a history of snapshots.
 */
public final class SelectionChangeTracker {

    /** The source of a selection change. */
    public static enum Reason {
        /** A change initiated by the IME. */
        IME,

        /** A deletion. */
        DELETE,

        /** Any other change. */
        OTHER,
    }

    /** Receives selection changes. */
    public static interface Delegate {
        /**
         * Notifies the delegate when a selection change occurs.
         * 
         * @param reason the source of the change, one of [IME, DELETE, OTHER]
         * @param start the new selection start
         * @param end the new selection end
         * @param delta a delta between the cursor and the expected cursor
         * @param isImeCommit true if the IME sent an actual commit
         */
        void onSelectionChanged(Reason reason, int start, int end,
                int delta, boolean isImeCommit);
    }

    /**
     * Snapshots in push order. The getters read only the last one, and they fall back to the base
     * fields while the list is empty.
     */
    public final LinkedList<SelectionSnapshot> history;
    /**
     * Only compared with zero. When positive, pushChange first removes and recycles the last
     * snapshot.
     */
    public int historyLimit;
    public final Delegate delegate;
    public boolean ignoreNextChange;
    public boolean isImeCommit;
    public int baseSelectionStart;
    public int baseSelectionEnd;

    public int baseCompositionStart;
    public int compositionStart;

    public int baseCursor;

    public SelectionChangeTracker(Delegate delegate) {
        this.history = new LinkedList<SelectionSnapshot>();
        this.delegate = delegate;
    }

    /**
     * Commits the given text and updates the cursor. If there's a selection,
     * it is deleted.
     */
    public final void commitText(CharSequence text, int newCursor) {
        // Reads the newest snapshot, or baseCompositionStart when the history is empty.
        int selectionStart = getSelectionStart();

        // A start of 0 counts as no composition.
        if (selectionStart != 0) {
            // There's a composition. Delete it.
            int deletedLength = getSelectionEnd() - selectionStart;

            // Arguments are end before start, so this records end = deletedLength and start = 0.
            pushChange(Reason.IME, deletedLength, 0,
                    getPreviousStart(), getPreviousEnd());
        }

        int newPosition;
        // Example: end 10, text "abc" and previous end 4 give change 9.
        int change = getSelectionEnd() + text.length() - getPreviousEnd();

        if (newCursor > 0) {
            // With change 9, newCursor 1 gives 9 and newCursor 2 gives 10.
            newPosition = change + newCursor - 1;
        } else {
            // With change 9 and a 3-char text, newCursor 0 gives 6, the position before the text.
            // Results below 0 are clamped.
            newPosition = change - (text.length() - newCursor);

            if (newPosition < 0) {
                newPosition = 0;
            }
        }

        // Nothing in this class resets this flag.
        isImeCommit = true;
        pushChange(Reason.IME, newPosition, 0, 0, 0);
    }

    public final void pushChange(Reason reason, int selectionEnd, int selectionStart,
            int previousStart, int previousEnd) {
        if (historyLimit > 0) {
            history.pollLast().recycle();
        }

        // Reuse a pooled snapshot when one is available.
        SelectionSnapshot snapshot = SelectionSnapshot.POOL.acquire();
        if (snapshot == null) {
            snapshot = new SelectionSnapshot();
        }
        snapshot.reason = reason;
        snapshot.selectionEnd = selectionEnd;
        snapshot.selectionStart = selectionStart;
        snapshot.previousStart = previousStart;
        snapshot.previousEnd = previousEnd;
        // Appends at the tail, which is where the getters read.
        history.offer(snapshot);
    }

    public final int getSelectionEnd() {
        return history.isEmpty() ? baseCursor : history.getLast().selectionEnd;
    }

    public final int getSelectionStart() {
        return history.isEmpty() ? baseCompositionStart
                : history.getLast().selectionStart;
    }

    public final int getPreviousStart() {
        return history.isEmpty() ? baseSelectionStart
                : history.getLast().previousStart;
    }

    public final int getPreviousEnd() {
        return history.isEmpty() ? baseSelectionEnd : history.getLast().previousEnd;
    }

    /** Returns the length of the composing region. */
    public final int getSelectionLength() {
        return getSelectionEnd() - getSelectionStart();
    }

    /** Returns the difference between composing region lengths. */
    public final int getDeltaLength() {
        // Example: end 12, start 7 and previous end 3 give 5 - 3 = 2.
        return getSelectionLength() - getPreviousEnd();
    }

    /** Returns the position which <em>should</em> be the next selection start. */
    public final int getAdjustedStart() {
        return getDeltaLength() + getPreviousStart();
    }
}
