package unnamed;

import android.view.KeyEvent;

/**
 * Generic class for decoding {@link KeyEvent}s
 */
public class KeyEventDecoder implements InputViewState
{
	/**
	 * Shared by every decode call; each call clears it before use.
	 */
	public final StringBuilder decodeBuffer = new StringBuilder();

	/**
	 * Decodes the specified event and returns the result (can be null)
	 */
	@Override
	public ImeKeyEvent decode(final KeyEvent event)
	{
		ImeKeyEvent keyEvent = null;

		// Decode the event into a code point.
		int codePoint = KeyEventUtil.getCodePoint(event);

		// A code point with the sign bit set gives no result.
		if ((codePoint & 0x80000000) == 0x00000000)
		{
			// Insert the code point at the end.
			decodeBuffer.setLength(0);
			// A zero code point leaves the buffer empty, so text and result kind are both null,
			// yet a result is still returned.
			if (codePoint != 0)
			{
				decodeBuffer.appendCodePoint(codePoint);
			}

			// Convert the decoded buffer to a result.
			String texts = decodeBuffer.length() > 0 ? decodeBuffer.toString() : null;
			keyEvent = decodeKeyEvent(texts != null ? KeyData.SubtypeKind.DECODE : null, texts, event);
		}
		return keyEvent;
	}

	/**
	 * Decodes the specified event and type to a data result.
	 */
	protected static ImeKeyEvent decodeKeyEvent(KeyData.SubtypeKind type, String text, KeyEvent event)
	{
		final KeyData keyData = new KeyData(event.getKeyCode(), type, text);
		return createKeyEventResult(keyData, event);
	}

	/**
	 * Creates a key event result from specified data and event information.
	 */
	public static ImeKeyEvent createKeyEventResult(final KeyData data, final KeyEvent event)
	{
		// Every action other than ACTION_UP, including ACTION_MULTIPLE, maps to PRESS.
		final EventAction action = event.getAction() == KeyEvent.ACTION_UP ? EventAction.UP : EventAction.PRESS;
		final long timestamp = event.getEventTime();

		final ImeKeyEvent keyEvent = ImeKeyEvent.obtain();
		keyEvent.eventTime = timestamp;
		keyEvent.action = action;
		// From here on the object returned by setKeyData is used, not keyEvent.
		final ImeKeyEvent result = keyEvent.setKeyData(data);
		result.metaState = event.getMetaState();
		result.repeatCount = event.getRepeatCount();
		result.deviceId = event.getDeviceId();
		result.sourceType = 6;
		return result;
	}
}
