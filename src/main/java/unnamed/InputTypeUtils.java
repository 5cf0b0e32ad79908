/*
 * Stateless helpers: one maps an event action to an integer code by its ordinal, the other checks
 * whether a word begins with a number, punctuation or symbol.
 */
package unnamed;

public class InputTypeUtils {
    public static int toInputTypeCode(EventAction eventAction) {
        if (eventAction != null) {
            // The switch is keyed on declaration order, so reordering the EventAction constants
            // changes the codes; ordinals 0 to 5 map to 1, 2, 7, 6, 8 and 9, so ordinal 3 gives 6.
            switch (eventAction.ordinal()) {
              case 0:
                    return 1;
              case 1:
                    return 2;
              case 2:
                    return 7;
              case 3:
                    return 6;
              case 4:
                    return 8;
              case 5:
                    return 9;
              default:
                    break;
            }
        }
        // Null actions and ordinals above 5 both yield 0.
        return 0;
    }

    /**
     * Returns true if the first character of {@code word} is a number, punctuation or symbol.
     */
    public static boolean isNumberOrSymbol(Object word) {
        if (word != null && word instanceof String) {
            // Only the first char is classified, so "5th" gives true and "a5" false; callers must
            // pass a non-empty string, because charAt(0) throws on an empty one.
            switch (Character.getType(((String) word).charAt(0))) {
                case Character.OTHER_NUMBER:
                case Character.LETTER_NUMBER:
                case Character.DECIMAL_DIGIT_NUMBER:
                case Character.DASH_PUNCTUATION:
                case Character.START_PUNCTUATION:
                case Character.END_PUNCTUATION:
                case Character.CONNECTOR_PUNCTUATION:
                case Character.OTHER_PUNCTUATION:
                case Character.MATH_SYMBOL:
                case Character.CURRENCY_SYMBOL:
                case Character.MODIFIER_SYMBOL:
                case Character.OTHER_SYMBOL:
                case Character.FINAL_QUOTE_PUNCTUATION:
                case Character.INITIAL_QUOTE_PUNCTUATION:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

}
