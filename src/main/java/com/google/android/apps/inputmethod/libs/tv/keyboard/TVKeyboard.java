/*
 * Extends the shared keyboard with a candidate-view controller. initialize creates the controller
 * and registers this keyboard as its listener; view creation, view discard and candidate
 * visibility are handled by the base class first and then forwarded to the controller, while
 * candidate lists go only to the controller. Key events pass to escape handling first, then to the
 * base keyboard, and only then to the controller. D-pad keys are returned unhandled unless they
 * come from an alphabetic device with source type 6. Cursor updates, key events and candidate
 * picks coming back from the controller are relayed to keyboardContext.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;

import unnamed.Candidate;
import unnamed.CandidatesViewControllerImpl;
import unnamed.CandidatesViewControllerListener;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyEventKind;

/**
 * The Android TV keyboard.
 *
 */
public class TVKeyboard extends Keyboard implements CandidatesViewControllerListener {

	@Override
	public final void initialize(Context context, IKeyboardDelegate keyboardContext,
			KeyboardDef editorState, ImeDef keyboardBundle,
			KeyboardType keyEventKind) {
		super.initialize(context, keyboardContext, editorState, keyboardBundle,
				keyEventKind);
		// initialize must run before any other override here, because each of them uses delegate
		// without a null check.
		delegate = new CandidatesViewControllerImpl(true);
		delegate.setListener((CandidatesViewControllerListener) this);
		delegate.initialize(context, editorState, keyboardBundle);
	}

	@Override
	protected final void onKeyboardViewCreated(SoftKeyboardView keyboardView,
			KeyboardViewDef keyboardViewInfo) {
		super.onKeyboardViewCreated(keyboardView, keyboardViewInfo);
		delegate.onKeyboardViewCreated(keyboardView, keyboardViewInfo);
	}

	@Override
	protected final void onKeyboardViewDiscarded(KeyboardViewDef keyboardViewInfo) {
		super.onKeyboardViewDiscarded(keyboardViewInfo);
		delegate.onKeyboardViewDiscarded(keyboardViewInfo);
	}

	@Override
	public final void showCandidates(boolean show) {
		super.showCandidates(show);
		delegate.showCandidates(show);
	}

	@Override
	public final void appendCandidates(List<Candidate> candidates, Candidate highlighted,
			boolean spellingSuggestions) {
		// The base class is not called, so candidates reach only the controller.
		delegate.setCandidates(candidates, highlighted, spellingSuggestions);
	}

	@Override
	public final boolean setComposingText(CharSequence text) {
		return false;
	}

	@Override
	public final boolean consumeEvent(ImeKeyEvent keyEvent2) {
		// keyData may be null. Both the escape test and the D-pad filter guard against that, and a
		// null keyData goes straight to the controller.
		KeyData keyData = keyEvent2.getKeyData();
		// 111 is the escape key.
		if (keyData != null && keyData.code == 111) {
			// Escape is consumed here and falls through to return true, so neither the base
			// keyboard nor the controller sees it.
			keyboardContext.handleEscapeKey();
		} else if (super.consumeEvent(keyEvent2)) {
			return true;
		} else {
			boolean acceptEvent = true;
			if (keyData != null) {
				// Example: D-pad left with source type 6, from a device whose keyboard type is
				// alphabetic, keeps acceptEvent true and reaches the controller. The same key from
				// a non-alphabetic device, or an unknown deviceId for which getDevice gives null,
				// returns false below.
				acceptEvent = keyEvent2.sourceType == 6;
				if (acceptEvent) {
					InputDevice inputDevice = InputDevice.getDevice(keyEvent2.deviceId);
					acceptEvent = inputDevice != null && inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
				}

				// D-pad keys from anything but a full keyboard are left to the framework.
				if (!acceptEvent) {
					switch (keyData.code) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_DOWN:
						return false;
					}
				}
			}

			// Keys that are not D-pad keys from any source end up here, as do all keys from an
			// accepted device, and the controller's answer is returned.
			acceptEvent = delegate.consumeEvent(keyEvent2);
			return acceptEvent ? true : false;
		}

		return true;
	}

	@Override
	public final void updateCursorPosition(int cursorPosition) {
		keyboardContext.updateCursorPosition(cursorPosition);
	}

	@Override
	public final void sendKeyEvent(ImeKeyEvent keyEvent) {
		keyboardContext.sendKeyEvent(keyEvent);
	}

	@Override
	public final void selectCandidate(Candidate candidate, boolean highlighted) {
		keyboardContext.onCandidateSelected(candidate, highlighted);
	}

	@Override
	protected final String getKeyboardDescription() {
		// The base text is used with one or no enabled entries, or on a non-primary keyboard.
		// Otherwise an empty label selects the plain string and a non-empty label is formatted
		// into the other string.
		if (keyboardContext.getEnabledInputMethodEntries().size() <= 1 || keyboardKind != KeyEventKind.PRIMARY) {
			return super.getKeyboardDescription();
		}
		String entryLabel = getKeyboardLabel();
		return TextUtils.isEmpty(entryLabel) ? context.getString(2131821820) : context.getString(2131821817, entryLabel);
	}

	@Override
	protected final String getAnnouncement() {
		if (keyboardContext.getEnabledInputMethodEntries().size() <= 1 || keyboardKind != KeyEventKind.PRIMARY) {
			return super.getAnnouncement();
		}
		String entryLabel = getKeyboardLabel();
		// The same choice as getKeyboardDescription, using the announcement strings.
		return TextUtils.isEmpty(entryLabel) ? context.getString(2131821920) : context.getString(2131821071, entryLabel);
	}

	/**
	 * Assigned in initialize and null until then.
	 */
	public CandidatesViewControllerImpl delegate;
}
