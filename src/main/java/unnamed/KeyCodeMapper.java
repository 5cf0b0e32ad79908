/*
 * Turns Android key data into engine key events and translates modifier bits in both directions.
 * buildKeyEvent converts the first key data in one of two ways: with the full keyCodeMap plus the
 * caller's modifiers, or with the smaller specialKeyMap and no modifiers. In the second way it
 * also attaches all key data as weighted alternatives when there is more than one. convertKey
 * tries a table hit first, then the key's text, then letter and digit codes with modifiers.
 * combineModifiers folds Android meta keys into engine bits through modifierMap, and
 * modifierKeyCodes reverses that map.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Converts key data into EngineKeyEvent messages through three fixed tables. modifierMap is used in
 * both directions.
 */
public final class KeyCodeMapper {

  /**
   * Android key code to engine special key, used by buildKeyEvent when useKeyCodeMap is false.
   */
  public static final SparseIntArray specialKeyMap = new SparseIntArray();
  public static final SparseIntArray keyCodeMap = new SparseIntArray();
  /**
   * Android modifier to engine modifier bit; each value is a distinct single bit, which lets
   * modifierKeyCodes invert the map.
   */
  public static final SparseIntArray modifierMap = new SparseIntArray();

  static {
    specialKeyMap.put(62, 4);
    specialKeyMap.put(66, 74);
    specialKeyMap.put(67, 12);
    specialKeyMap.put(21, 72);
    specialKeyMap.put(19, 75);
    specialKeyMap.put(22, 73);
    specialKeyMap.put(20, 76);

    keyCodeMap.put(62, 4);
    keyCodeMap.put(112, 11);
    keyCodeMap.put(67, 12);
    keyCodeMap.put(124, 33);
    keyCodeMap.put(214, 13);
    keyCodeMap.put(213, 14);
    keyCodeMap.put(218, 15);
    keyCodeMap.put(215, 67);
    keyCodeMap.put(61, 18);
    keyCodeMap.put(66, 5);
    keyCodeMap.put(21, 6);
    keyCodeMap.put(22, 7);
    keyCodeMap.put(19, 8);
    keyCodeMap.put(20, 9);
    keyCodeMap.put(111, 10);
    keyCodeMap.put(122, 16);
    keyCodeMap.put(123, 17);
    keyCodeMap.put(92, 31);
    keyCodeMap.put(93, 32);
    keyCodeMap.put(154, 62);
    keyCodeMap.put(155, 57);
    keyCodeMap.put(156, 60);
    keyCodeMap.put(157, 58);
    keyCodeMap.put(160, 59);
    keyCodeMap.put(158, 61);
    keyCodeMap.put(144, 47);
    keyCodeMap.put(145, 48);
    keyCodeMap.put(146, 49);
    keyCodeMap.put(147, 50);
    keyCodeMap.put(148, 51);
    keyCodeMap.put(149, 52);
    keyCodeMap.put(150, 53);
    keyCodeMap.put(151, 54);
    keyCodeMap.put(152, 55);
    keyCodeMap.put(153, 56);
    keyCodeMap.put(131, 19);
    keyCodeMap.put(132, 20);
    keyCodeMap.put(133, 21);
    keyCodeMap.put(134, 22);
    keyCodeMap.put(135, 23);
    keyCodeMap.put(136, 24);
    keyCodeMap.put(137, 25);
    keyCodeMap.put(138, 26);
    keyCodeMap.put(139, 27);
    keyCodeMap.put(140, 28);
    keyCodeMap.put(141, 29);
    keyCodeMap.put(142, 30);

    modifierMap.put(128, 64);
    modifierMap.put(1024, 128);
    modifierMap.put(4, 1);
    modifierMap.put(32, 8192);
    modifierMap.put(256, 16384);
    modifierMap.put(1, 4096);
    modifierMap.put(64, 16);
    modifierMap.put(512, 32);
    modifierMap.put(2, 2);
  }

  /**
   * Builds a {@link EngineKeyEvent} from the given parameters.
   */
  public static EngineKeyEvent buildKeyEvent(KeyData[] keyData, float[] weights,
      int mozcModifiers, boolean useKeyCodeMap) {
    EngineKeyEvent toReturn;
    // Only this path passes the caller's modifiers; the other converts with modifiers 0.
    if (useKeyCodeMap) {
      // Only the first key data is converted.
      toReturn = convertKey(keyData[0], keyCodeMap, mozcModifiers);
    } else {
      toReturn = convertKey(keyData[0], specialKeyMap, 0);
      // Weighted alternatives are added only when the first key converted; a null result is
      // returned as is.
      if (toReturn != null) {
        Checks.checkArgument(keyData.length == weights.length);

        KeyShortcut[] items;
        // A single key gets an empty array, since one alternative needs no weights.
        if (keyData.length <= 1) {
          items = KeyShortcut.emptyArray();
        } else {
          // calculates normalization factor.
          float sum = 0.0f;
          float[] scores = new float[keyData.length];
          for (int idx = 0; idx < keyData.length; ++idx) {
            // Weights must be at most 0, so each score 2^weight lies in (0, 1].
            Checks.checkArgument(weights[idx] <= 0);
            // Each weight is the base-2 logarithm of a score.
            scores[idx] = (float) Math.pow(2.0, weights[idx]);
            sum += scores[idx];
          }

          items = new KeyShortcut[keyData.length];
          for (int idx = 0; idx < keyData.length; ++idx) {
            Checks.checkArgument(keyData[idx].data instanceof String);
            String charText = (String) keyData[idx].data;
            KeyShortcut item = new KeyShortcut();
            items[idx] = item;
            Checks.checkNotNull(charText);
            // Only the first code point of each alternative's text is sent.
            int code = charText.codePointAt(0);
            item.bitField0 |= 1;
            item.code = code;
            // Scores are normalized to sum to 1: weights 0 and -1 give scores 1 and 0.5, a sum of
            // 1.5, and weights of about 0.667 and 0.333.
            double weight = scores[idx] / sum;
            item.bitField0 |= 4;
            item.weight = weight;
          }
        }
        toReturn.items = items;
      }
    }
    return toReturn;
  }

  /**
   * Meta keys missing from modifierMap add 0; for example, {4, 2} gives 1 | 2 = 3.
   */
  public static int combineModifiers(int[] metaKeys) {
    int modifiers = 0;
    for (int metaKey : metaKeys) {
      modifiers |= modifierMap.get(metaKey);
    }
    return modifiers;
  }

  private static EngineKeyEvent convertKey(KeyData keyData,
      SparseIntArray androidKeyCodeMap, int modifiers) {
    EngineKeyEvent toReturn = null;
    // indexOfKey gives a position in the table, not a key code; a negative value means the code is
    // not in the table.
    int mozcKeyCode = androidKeyCodeMap.indexOfKey(keyData.code);
    if (mozcKeyCode >= 0) {
      toReturn = new EngineKeyEvent();
      toReturn.specialKey = androidKeyCodeMap.valueAt(mozcKeyCode);
      toReturn.bitField0 |= 4;
      toReturn.modifiers = modifierKeyCodes(modifiers);
      return toReturn;
    }
    if (keyData.data instanceof CharSequence) {
      String text = keyData.data.toString();
      // Text keys are sent without modifier keys.
      if (text.codePointCount(0, text.length()) >= 2) {
        toReturn = new EngineKeyEvent();
        String key = keyData.data.toString();
        if (key == null) {
          throw new NullPointerException();
        }
        toReturn.bitField0 |= 8;
        toReturn.text = key;
        return toReturn;
      }
      // A single code point is sent as its key code.
      if (text.length() > 0) {
        toReturn = new EngineKeyEvent();
        toReturn.setKeyCode(text.codePointAt(0));
        return toReturn;
      }
    }
    int c = keyData.code;
    // Maps the letter and digit key codes to their characters.
    if (c >= 29 && c <= 54) {
      // Code 31 maps to 31 - 29 + 'a' = 'c'.
      c = c - 29 + 'a';
    } else if (c >= 7 && c <= 16) {
      // Code 9 maps to 9 - 7 + '0' = '2'.
      c = c - 7 + '0';
    } else {
      c = 0;
    }

    // Letter or digit codes produce an event only with modifiers; without them, or for other
    // codes, null is returned.
    if (c != 0 && modifiers != 0){
      toReturn = new EngineKeyEvent();
      toReturn.setKeyCode(c);
      toReturn.modifiers = modifierKeyCodes(modifiers);
    }
    return toReturn;
  }

  /**
   * Lists every Android key whose engine bit is set, in the SparseIntArray's ascending key order:
   * modifiers 3 yields keys 2 and 4, and 0 yields an empty array.
   */
  private static int[] modifierKeyCodes(int modifiers) {
    int count = modifierMap.size();
    IntArrayBuilder modifierKeys = new IntArrayBuilder(count);
    for (int i = 0; i < count; ++i) {
      if ((modifierMap.valueAt(i) & modifiers) != 0) {
        modifierKeys.add(modifierMap.keyAt(i));
      }
    }
    return modifierKeys.build();
  }
}
