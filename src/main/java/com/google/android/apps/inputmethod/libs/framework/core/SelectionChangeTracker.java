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
         * @param start the length of the new selection, 0 for a cursor
         * @param end the length of the composing text before the selection
         * @param delta the length of the composing text after the selection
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

    /**
     * The states before each of the IME's edits that the editor has not reported back yet, oldest
     * first. A batch edit adds one for the whole batch, at its outermost begin.
     */
    public final LinkedList<SelectionSnapshot> snapshots = new LinkedList<SelectionSnapshot>();
    /** The depth of the open batch edits. Edits inside a batch add no snapshot. */
    public int batchEditDepth;
    /** The expected state: the cursor, the selection before it, and the composing region. */
    public int selectionEnd;
    public int selectionLength;
    public int composingLength;
    /** The selection start less the composing start. */
    public int composingOffset;

    public SelectionChangeTracker(Delegate delegate) {
        this.history = new LinkedList<SelectionSnapshot>();
        this.delegate = delegate;
    }

    /**
     * Commits the given text and updates the cursor. If there's a selection,
     * it is deleted.
     */
    public final void commitText(CharSequence text, int newCursor) {
        // The tracked selection start: the cursor less the selection's length.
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

        // The next report to the delegate resets this flag.
        isImeCommit = true;
        pushChange(Reason.IME, newPosition, 0, 0, 0);
    }

    public final void pushChange(Reason reason, int selectionEnd, int selectionStart,
            int previousStart, int previousEnd) {
        if (historyLimit > 0 && !history.isEmpty()) {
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
        // Appends at the tail, which is where getPreviousStart and getPreviousEnd read.
        history.offer(snapshot);
    }

    public final int getSelectionEnd() {
        return selectionEnd;
    }

    public final int getSelectionStart() {
        return selectionEnd - selectionLength;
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
        return selectionLength;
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

    public final int getComposingLength() {
        return composingLength;
    }

    public final int getComposingOffset() {
        return composingOffset;
    }

    public final int getComposingStart() {
        return getSelectionStart() - composingOffset;
    }

    public final int getComposingEnd() {
        return getComposingStart() + composingLength;
    }

    /**
     * Sets the expected state. A change by the IME outside a batch edit first records the state
     * before it, to be matched by the editor's report of the change.
     */
    public final void updateSelection(Reason reason, int selectionEnd, int selectionLength,
            int composingLength, int composingOffset) {
        if (reason == Reason.IME && batchEditDepth == 0) {
            SelectionSnapshot snapshot = SelectionSnapshot.POOL.acquire();
            if (snapshot == null) {
                snapshot = new SelectionSnapshot();
            }
            snapshot.reason = reason;
            snapshot.selectionEnd = this.selectionEnd;
            snapshot.selectionLength = this.selectionLength;
            snapshot.composingLength = this.composingLength;
            snapshot.composingOffset = this.composingOffset;
            snapshots.offer(snapshot);
        }
        this.selectionEnd = selectionEnd;
        this.selectionLength = selectionLength;
        this.composingLength = composingLength;
        this.composingOffset = composingOffset;
    }

    /**
     * Records a commit: the text replaces the composing text, or the selection when there is none,
     * and the cursor moves as InputConnection.commitText moves it.
     */
    public final void onTextCommitted(CharSequence text, int newCursorPosition) {
        int start = composingLength > 0 ? getComposingStart()
                : Math.min(getSelectionStart(), selectionEnd);
        int newCursor = newCursorPosition > 0 ? start + text.length() + newCursorPosition - 1
                : start + newCursorPosition;
        isImeCommit = true;
        updateSelection(Reason.IME, Math.max(newCursor, 0), 0, 0, 0);
    }

    /** Forgets the pending edits and takes the editor's selection and composing region as the state. */
    public final void reset(int selStart, int selEnd, int candidatesStart, int candidatesEnd) {
        while (!snapshots.isEmpty()) {
            snapshots.poll().recycle();
        }
        batchEditDepth = 0;
        boolean composing = candidatesStart >= 0 && candidatesEnd > candidatesStart;
        selectionEnd = selEnd;
        selectionLength = selEnd - selStart;
        composingLength = composing ? candidatesEnd - candidatesStart : 0;
        composingOffset = composing ? selStart - candidatesStart : 0;
    }

    /**
     * Takes the editor's report of a selection change. When it shows the state after one of the
     * pending edits, it is the echo of the IME's own change: the edits up to it are dropped, and
     * the delegate hears of it (as IME) once none is left. Otherwise the app or the user changed
     * the selection: the report becomes the state, and the delegate hears of it as OTHER.
     */
    public final void onUpdateSelection(int newSelStart, int newSelEnd, int candidatesStart,
            int candidatesEnd) {
        boolean composing = candidatesStart >= 0 && candidatesEnd > candidatesStart;
        int reportedComposingLength = composing ? candidatesEnd - candidatesStart : 0;
        int reportedComposingOffset = composing ? newSelStart - candidatesStart : 0;
        for (int i = 0; i < snapshots.size(); i++) {
            // The state after the i-th edit is the state before the next one, or the current one.
            boolean last = i == snapshots.size() - 1;
            SelectionSnapshot after = last ? null : snapshots.get(i + 1);
            if ((last ? selectionEnd : after.selectionEnd) == newSelEnd
                    && (last ? selectionLength : after.selectionLength) == newSelEnd - newSelStart
                    && (last ? composingLength : after.composingLength) == reportedComposingLength
                    && (reportedComposingLength == 0
                            || (last ? composingOffset : after.composingOffset)
                                    == reportedComposingOffset)) {
                for (int j = 0; j <= i; j++) {
                    snapshots.poll().recycle();
                }
                if (snapshots.isEmpty()) {
                    notifyDelegate(Reason.IME, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
                }
                return;
            }
        }
        reset(newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        notifyDelegate(Reason.OTHER, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    /**
     * Tells the delegate the selection's length and the composing text before and after it; the
     * three add up to the composing length, all 0 without a composing region.
     */
    private void notifyDelegate(Reason reason, int selStart, int selEnd, int candidatesStart,
            int candidatesEnd) {
        boolean commit = isImeCommit;
        isImeCommit = false;
        if (delegate == null) {
            return;
        }
        if (candidatesStart >= 0 && candidatesEnd > candidatesStart) {
            delegate.onSelectionChanged(reason, selEnd - selStart, selStart - candidatesStart,
                    candidatesEnd - selEnd, commit);
        } else {
            delegate.onSelectionChanged(reason, 0, 0, 0, commit);
        }
    }
}
