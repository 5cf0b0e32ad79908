/*
 * Negative key codes used for search-related key events.
 */
package unnamed;

public class SearchMessageCodes {
	public static final int INITIATE_SEARCH = -300000;
	public static final int SWITCH_TO_SEARCH_KEYBOARD = -300001;

	public static final int CLEAR_SEARCH = -300007;
}
