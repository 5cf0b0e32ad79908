package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyShortcut;

/**
 * Keeps the most recent key events, newest first, and matches them against registered shortcuts.
 */
public final class HardKeyTracker {
    /**
     * The history length grows to the longest registered sequence and never drops below 2.
     */
    public int maxSequenceLength = 2;
    public List<KeyShortcut> shortcuts = new ArrayList<>();
    public List<KeyEvent> recentEvents = new ArrayList<>();

    public final void addShortcut(Callback callback, int metaState, int... keyCodes) {
        KeyShortcut shortcut = new KeyShortcut(callback, metaState, keyCodes);
        // Inserted at the front, so the most recently added shortcut is tried first for a given
        // sequence.
        shortcuts.add(0, shortcut);
        int length = shortcut.keyCodes.length;
        if (maxSequenceLength < length) {
            maxSequenceLength = length;
        }
    }

    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // The oldest event is dropped when the history is full, so its size never exceeds
        // maxSequenceLength.
        if (recentEvents.size() == maxSequenceLength) {
            List<KeyEvent> list = recentEvents;
            list.remove(maxSequenceLength - 1);
        }
        recentEvents.add(0, keyEvent);
        for (KeyShortcut shortcut : shortcuts) {
            if (recentEvents.size() < shortcut.keyCodes.length) {
                continue;
            } else {
                KeyEvent lastEvent = recentEvents.get(0);
                int length = shortcut.keyCodes.length;
                int metaState = shortcut.metaState;
                // Modifiers are checked only on the newest event.
                boolean hasModifiers = lastEvent.hasModifiers(metaState);
                // Most recent event first: compare against the shortcut's sequence.
                boolean matches = hasModifiers;
                for (int i = 0; matches && i < length; i++) {
                    KeyEvent event = recentEvents.get(i);
                    if (event.getKeyCode() != shortcut.keyCodes[i] || event.getAction() !=
                            shortcut.actions[i]) {
                        matches = false;
                    }
                }
                // If the callback returns false, later shortcuts still get a chance to match the
                // same history.
                if (!matches || !shortcut.callback.execute()) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public interface Callback {
        boolean execute();
    }
}
