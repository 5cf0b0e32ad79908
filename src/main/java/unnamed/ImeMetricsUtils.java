/*
 * Static mappings from IME package, keyboard, theme, input-mode and gesture values to the integer
 * ids stored in metrics messages. A further method picks the metric name that counts a key event.
 * Unknown inputs map to 0 or null rather than throwing, and some of the methods log what they
 * could not map.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Util methods for mapping metrics values.
 */
public final class ImeMetricsUtils {
  /**
   * Returns 0 for null, and for an unlisted name after logging it. When allowDevPackages is set, a
   * name ending in ".dev" loses those four characters and is matched again. A listed name plus
   * ".dev" therefore maps to the same type, and ".dev.dev" is trimmed twice.
   */
  public static int getImeTypeForPackage(String packageName) {
    int type = 0;
    while (packageName != null) {
      if (packageName.equals("com.google.android.inputmethod.pinyin")) {
        type = 5;
        break;
      } else if (packageName.equals("com.google.android.inputmethod.japanese")) {
        type = 3;
        break;
      } else if (packageName.equals("com.google.android.inputmethod.korean")) {
        type = 4;
        break;
      } else if (packageName.equals("com.google.android.apps.inputmethod.zhuyin")) {
        type = 6;
        break;
      } else if (packageName.equals("com.google.android.apps.inputmethod.cantonese")) {
        type = 1;
        break;
      } else if (packageName.equals("com.google.android.apps.inputmethod.hindi")) {
        type = 2;
        break;
      } else if (allowDevPackages.get() && packageName.endsWith(".dev")) {
        packageName = packageName.substring(0, packageName.length() - 4);
        continue;
      }

      Logger.e(
          "ImeMetricsUtils",
          "Failed to find the IME type for package name: %s.",
          new Object[] {packageName});
      break;
    }
    return type;
  }

  /**
   * imeType is always overwritten, while a null keyboard type or language leaves the earlier value
   * in place; sessionStats is created on first use.
   */
  public static void setKeyboardInfo(EventInfo metricsEvent, int imeType, KeyEventKind keyboardType,
      String language) {
    if (metricsEvent.sessionStats == null) {
      metricsEvent.sessionStats = new SessionStats();
    }

    metricsEvent.sessionStats.imeType = imeType;
    if (keyboardType != null) {
      metricsEvent.sessionStats.keyboardType = getKeyboardTypeId(keyboardType);
    }
    if (language != null) {
      metricsEvent.sessionStats.language = language;
    }
  }

  /**
   * Read by getImeTypeForPackage on every call; it is false by default, so ".dev" names map to 0.
   */
  public static AtomicBoolean allowDevPackages = new AtomicBoolean(false);

  public static int getKeyboardTypeId(KeyEventKind keyboardType) {
    int keyboardTypeId = 0;
    if (keyboardType != null) {
      if (KeyEventKind.KIND_1.equals(keyboardType)) {
        keyboardTypeId = 1;
      } else if (KeyEventKind.KIND_2.equals(keyboardType)) {
        keyboardTypeId = 2;
      } else if (KeyEventKind.KIND_3.equals(keyboardType)) {
        keyboardTypeId = 3;
      } else if (KeyEventKind.KIND_4.equals(keyboardType)) {
        keyboardTypeId = 4;
      } else if (KeyEventKind.KIND_5.equals(keyboardType)) {
        keyboardTypeId = 5;
      } else {
        Logger.e(
            "ImeMetricsUtils",
            "Failed to find the keyboard type for %s.",
            new Object[] {keyboardType});
      }
    }
    return keyboardTypeId;
  }

  /**
   * The mapping depends on ThemeType's declaration order, not its names, so reordering the enum
   * changes the ids sent. Ordinal 1 gives 2, ordinal 2 gives 1 and ordinal 19 gives 22. Ordinal 0
   * and null give 0, and an ordinal above 20 is logged and gives 0.
   */
  public static int getThemeTypeId(ThemeType themeType) {
    int themeTypeId = 0;
    if (themeType != null) {
      switch (themeType.ordinal()) {
        case 0:
          break;
        case 1:
          themeTypeId = 2;
          break;
        case 2:
          themeTypeId = 1;
          break;
        case 3:
          themeTypeId = 6;
          break;
        case 4:
          themeTypeId = 21;
          break;
        case 5:
          themeTypeId = 7;
          break;
        case 6:
          themeTypeId = 8;
          break;
        case 7:
          themeTypeId = 9;
          break;
        case 8:
          themeTypeId = 10;
          break;
        case 9:
          themeTypeId = 11;
          break;
        case 10:
          themeTypeId = 12;
          break;
        case 11:
          themeTypeId = 13;
          break;
        case 12:
          themeTypeId = 14;
          break;
        case 13:
          themeTypeId = 15;
          break;
        case 14:
          themeTypeId = 16;
          break;
        case 15:
          themeTypeId = 17;
          break;
        case 16:
          themeTypeId = 18;
          break;
        case 17:
          themeTypeId = 19;
          break;
        case 18:
          themeTypeId = 20;
          break;
        case 19:
          themeTypeId = 22;
          break;
        case 20:
          themeTypeId = 23;
          break;
        default:
          Logger.d(
              "ImeMetricsUtils",
              "Non-exhaustive switch for ThemeType. Missing: %s",
              new Object[] {themeType});
          break;
      }
    }
    return themeTypeId;
  }

  /**
   * "READING" and "GESTURE_READING" share id 3, and any other mode gives 0. A null mode throws
   * NullPointerException, because a String switch dereferences its value.
   */
  public static int getInputModeId(String inputMode) {
    switch (inputMode) {
      case "TEXT":
        return 1;
      case "PREDICT":
        return 2;
      case "READING":
      case "GESTURE_READING":
        return 3;
      default:
        return 0;
    }
  }

  /**
   * Returns 0 for a null or empty array, 1 if no entry is "GESTURE", 2 if all are, and 3 for a
   * mix: {"GESTURE", "TEXT"} gives 3.
   */
  public static int getGestureModeId(String[] inputModes) {
    int gestureModeId = 0;
    if (inputModes != null && inputModes.length != 0) {
      int total = inputModes.length;
      int gestureCount = 0;

      for (int i = 0; i < total; i++) {
        if (inputModes[i].equals("GESTURE")) {
          gestureCount++;
        }
      }

      if (gestureCount == 0) {
        gestureModeId = 1;
      } else if (gestureCount == total) {
        gestureModeId = 2;
      } else {
        gestureModeId = 3;
      }
    }
    return gestureModeId;
  }

  /**
   * Only the first KeyData is examined, and keys of kind DECODE give null. A control key gives
   * "ControlKeys.Keycode". For code -10027, a value starting with a symbol gives
   * "EmoticonKeys.Count" if it is longer than one char and "SymbolKeys.Unicode" otherwise; any
   * other value gives "SmileyKeys.Count". Among the remaining codes, a symbol value gives
   * "SymbolKeys.Unicode", a negative non-function code gives "FunctionKeys.Keycode", and anything
   * else gives null.
   */
  public static String getKeyMetricName(ImeKeyEvent keyEvent) {
    String metricName = null;
    if (keyEvent != null && keyEvent.keyData != null) {
      KeyData keyData = keyEvent.keyData[0];
      if (keyData != null && keyData.kind != KeyData.SubtypeKind.DECODE) {
        if (KeyCodes.isControlKey(keyData.code)) {
          metricName = "ControlKeys.Keycode";
        } else {
          Object keyValue = keyData.data;
          if (keyData.code == -10027) {
            if (isPunctuationOrSymbol(keyValue)) {
              metricName = (((String) keyValue).length() > 1) ? "EmoticonKeys.Count"
                  : ("SymbolKeys.Unicode");
            } else {
              metricName = "SmileyKeys.Count";
            }
          } else if (isPunctuationOrSymbol(keyValue)) {
            metricName = "SymbolKeys.Unicode";
          } else if (!KeyCodes.isFunctionKey(keyData.code) && keyData.code < 0) {
            metricName = "FunctionKeys.Keycode";
          }
        }
      }
    }
    return metricName;
  }

  /**
   * Only the first char is classified, and digits count as well as punctuation and symbols: "7x"
   * is true and "a!" is false. A value that is not a String gives false.
   */
  private static boolean isPunctuationOrSymbol(Object character) {
    boolean isPunctuationOrSymbol = false;
    if ((character != null) && (character instanceof String)) {

      int symbolType = Character.getType(((String) character).charAt(0));
      switch (symbolType) {
        case Character.DECIMAL_DIGIT_NUMBER:
        case Character.LETTER_NUMBER:
        case Character.OTHER_NUMBER:
        case Character.CONNECTOR_PUNCTUATION:
        case Character.DASH_PUNCTUATION:
        case Character.END_PUNCTUATION:
        case Character.FINAL_QUOTE_PUNCTUATION:
        case Character.INITIAL_QUOTE_PUNCTUATION:
        case Character.OTHER_PUNCTUATION:
        case Character.START_PUNCTUATION:
        case Character.CURRENCY_SYMBOL:
        case Character.MATH_SYMBOL:
        case Character.MODIFIER_SYMBOL:
        case Character.OTHER_SYMBOL:
          isPunctuationOrSymbol = true;
          break;
        default:
          break;
      }
    }
    return isPunctuationOrSymbol;
  }

  /**
   * Returns null for a null or empty array, 0 if no flag is zero, 1 if every flag is zero and 2
   * otherwise; {0, 3, 0} gives 2.
   */
  public static Integer classifyGestureFlags(int[] gestureFlags) {
    if (gestureFlags == null || gestureFlags.length == 0) {
      return null;
    }

    int total = gestureFlags.length;
    int zeroFlags = 0;

    for (int flag : gestureFlags) {
      if (flag == 0) {
        zeroFlags++;
      }
    }

    if (zeroFlags == 0) {
      return 0;
    } else if (zeroFlags == total) {
      return 1;
    } else {
      return 2;
    }
  }
}
