/*
 * Matches recent hardware key events against registered multi-key shortcuts and runs the callback
 * of the first match that accepts. handleKeyEvent keeps a newest-first window of events sized to
 * the longest shortcut, then tries shortcuts from the most recently added to the oldest. A
 * shortcut matches when its key code and action pairs line up with the newest events and the
 * newest event carries its modifiers.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public final class HardKeyTracker {
    /**
     * Size of the event window; starts at 2 and only grows, to the pair count of the longest
     * shortcut.
     */
    public int maxSequenceLength = 2;
    public List<KeyShortcut> shortcuts = new ArrayList<>();
    public List<KeyEvent> recentEvents = new ArrayList<>();

    public final void addShortcut(Callback callback, int metaState, int... keyCodes) {
        KeyShortcut shortcut = new KeyShortcut(callback, metaState, keyCodes);
        // Added at the front, so a newer shortcut is tried before older ones that match the same
        // keys.
        shortcuts.add(0, shortcut);
        int length = shortcut.keyCodes.length;
        if (maxSequenceLength < length) {
            maxSequenceLength = length;
        }
    }

    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // The oldest event is dropped before the new one is added, so the window never exceeds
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
                // When a callback returns false, later shortcuts can still try to match the same
                // events.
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

    /**
     * A registered shortcut: its callback, the modifiers held, and its key codes and actions,
     * newest first. It is given (code, action) pairs in the order they are pressed.
     */
    public static final class KeyShortcut {
        public final Callback callback;
        public final int metaState;
        public final int[] keyCodes;
        public final int[] actions;

        public KeyShortcut(Callback callback, int metaState, int... codesAndActions) {
            this.callback = callback;
            this.metaState = metaState;
            // Integer division drops an odd trailing value. Example: (A, DOWN, B, DOWN) gives
            // keyCodes [B, A] and actions [DOWN, DOWN], so B must be the newest event.
            int count = codesAndActions.length / 2;
            keyCodes = new int[count];
            actions = new int[count];
            for (int i = 0; i < count; i++) {
                keyCodes[count - 1 - i] = codesAndActions[2 * i];
                actions[count - 1 - i] = codesAndActions[2 * i + 1];
            }
        }
    }
}
