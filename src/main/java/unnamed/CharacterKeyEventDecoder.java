package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Decodes {@link KeyEvent}s through the virtual keyboard's character map.
 */
public final class CharacterKeyEventDecoder extends KeyEventDecoder
{
	/**
	 * Loaded once with the class, from the virtual keyboard map, so the layout of a physical
	 * keyboard plays no part.
	 */
	public static final KeyCharacterMap characterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);

	public static String getCharacter(final KeyEvent event)
	{
		return new String(Character.toChars(characterMap.get(event.getKeyCode(), event.getMetaState())));
	}

	/**
	 * Decodes the specified event and returns the result (can be null)
	 */
	@Override
	public final ImeKeyEvent decode(final KeyEvent event)
	{
		ImeKeyEvent keyEvent;
		if (KeyEventUtil.isSpecialKey(event))
		{
			keyEvent = super.decode(event);
		}
		else
		{
			// This key event behave like character input.
			String texts = new String(Character.toChars(characterMap.get(event.getKeyCode(), event.getMetaState())));
			// A key with no mapping gives code point 0, so the text is a single NUL character, not
			// null as in the base class.
			keyEvent = KeyEventDecoder.decodeKeyEvent(KeyData.SubtypeKind.DECODE, texts, event);
		}
		return keyEvent;
	}
}
