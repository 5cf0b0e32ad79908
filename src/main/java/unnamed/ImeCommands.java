/*
 * Defines named negative int codes that take the place of command key codes; being negative, none
 * can equal a non-negative key code. Values run from -10000 down to -10101, no two constants share
 * a value, and several numbers in that range are left unused.
 */
package unnamed;

/**
 * Constants for negative key code usages
 */
public class ImeCommands {

    /**
     * Numbering counts downward from -10000; the last four constants are declared out of numeric
     * order, so check the whole class before picking a value for a new one.
     */
    public static final int SWITCH_LANGUAGE = -10000;
    public static final int SWITCH_INPUT_BUNDLE = -10001;
    public static final int CANDIDATE_SELECT = -10002;
    public static final int READING_TEXT_SELECT = -10003;
    public static final int SWITCH_KEYBOARD = -10004;

    public static final int SWITCH_TO_NEXT_INPUT_BUNDLE = -10010;

    public static final int SWITCH_TO_NEXT_LANGUAGE = -10011;
    /**
     * Each unlock code is its lock code minus one: -10012/-10013 for shift and -10014/-10015 for
     * the keyboard.
     */
    public static final int LOCK_SHIFT = -10012;
    public static final int UNLOCK_SHIFT = -10013;
    public static final int LOCK_KEYBOARD = -10014;
    public static final int UNLOCK_KEYBOARD = -10015;
    public static final int TOGGLE_SHOW_MORE_CANDIDATES = -10016;

    /**
     * No constant uses -10017.
     */
    public static final int IME_ACTION = -10018;

    public static final int LAUNCH_PREFERENCE_ACTIVITY = -10019;

    public static final int CLEAR_ALL = -10020;

    public static final int SHOW_PUNCTUATION_CANDIDATES = -10021;

    public static final int SHOW_SYSTEM_IME_PICKER = -10022;

    public static final int HANDWRITING_STROKE_LIST = -10023;

    public static final int HIDE_KEYBOARD = -10024;

    public static final int KEYBOARD_STATE_ON = -10025;

    public static final int KEYBOARD_STATE_OFF = -10026;

    public static final int SHORT_TEXT = -10027;

    public static final int GESTURE = -10028;
    /**
     * The finish code is one below its start code, as with HANDWRITING_START -10034 and
     * HANDWRITING_END -10035.
     */
    public static final int GESTURE_FINISH = -10029;

    public static final int SWITCH_TO_NON_PRIME_KEYBOARD = -10030;

    public static final int DELETE_CANDIDATE = -10031;

    public static final int SHIFT_DOWN = -10032;

    public static final int SHIFT_UP = -10033;

    public static final int HANDWRITING_START = -10034;
    public static final int HANDWRITING_END = -10035;

    public static final int SHOW_SETTINGS_DIALOG = -10036;

    public static final int TOGGLE_FULLSCREEN_HANDWRITING = -10037;
    public static final int HIDE_FULLSCREEN_HANDWRITING_PANEL = -10038;

    public static final int HANDWRITING_SEGMENTATION_INFO = -10039;

    public static final int HANDWRITING_RECOGNIZER_STATE = -10040;

    public static final int SWITCH_SUB_CATEGORY = -10041;

    public static final int LAUNCH_VOICE_IME = -10042;

    /**
     * -10043, between LAUNCH_VOICE_IME and this value, is ALPHABET, declared near the end.
     */
    public static final int UPDATE_KEYBOARD_LAYOUT = -10044;

    public static final int UNDO = -10045;

    public static final int LAUNCH_PLUGIN = -10046;

    public static final int HIGHLIGHT_CANDIDATE = -10047;

    public static final int SELECT_SECONDARY_LANGUAGE = -10048;

    public static final int SHOW_TUTORIAL = -10049;

    /**
     * Scrub-delete runs start -10050, step -10051, finish -10052; its cancel code sits apart at
     * -10063, outside that span.
     */
    public static final int SCRUB_DELETE_START = -10050;
    public static final int SCRUB_DELETE = -10051;
    public static final int SCRUB_DELETE_FINISH = -10052;

    /**
     * Scrub-move is not contiguous: START is -10061 and CANCEL -10062, both below FINISH at
     * -10054, so the group cannot be tested as a single range.
     */
    public static final int SCRUB_MOVE = -10053;
    public static final int SCRUB_MOVE_FINISH = -10054;

    public static final int DELETE_FINISH = -10055;

    public static final int PROCESS_HEADER_NOTICE = -10056;

    public static final int SWITCH_TO_ONE_HANDED_MODE = -10057;

    /**
     * The three extension codes are consecutive, -10058 to -10060.
     */
    public static final int OPEN_EXTENSION = -10058;
    public static final int OPEN_EXTENSION_WITH_MAP = -10059;
    public static final int CLOSE_EXTENSION = -10060;

    public static final int SCRUB_MOVE_START = -10061;
    public static final int SCRUB_MOVE_CANCEL = -10062;
    public static final int SCRUB_DELETE_CANCEL = -10063;

    public static final int DOWNLOAD_DATA = -10064;
    public static final int UPDATE_CURRENT_IME_LOCALES = -10065;
    public static final int STOP_VOICE_IME = -10066;

    public static final int UPDATE_DYNAMIC_KEYS = -10067;

    /**
     * -10068 is unused; the access-point open and close pair resumes at -10069 and -10070.
     */
    public static final int OPEN_ACCESS_POINTS = -10069;
    public static final int CLOSE_ACCESS_POINTS = -10070;

    public static final int COMMIT_TEXT_TO_APP = -10071;

    public static final int EMOJI_SEARCH_SUGGESTIONS_AVAILABLE = -10072;

    public static final int REQUEST_EMOJI_SEARCH_SUGGESTIONS = -10073;

    public static final int EMOJI_SEARCH_SUGGESTIONS = -10074;

    public static final int SHOW_TOAST_SHORT_TIME = -10075;

    public static final int LAUNCH_FEATURE_IN_BAR = -10076;
    public static final int LAUNCH_FEATURE_IN_EXPANDED_PANEL = -10077;
    public static final int CLOSE_FEATURE = -10078;
    public static final int SETUP_EXTENSION_OPTIONS = -10079;

    /**
     * -10080 is unused, so this value follows SETUP_EXTENSION_OPTIONS at -10079 with a gap of two.
     */
    public static final int UPDATE_ACCESS_POINT_SHOWING_ORDER = -10081;

    public static final int ERASE_DRAWING = -10082;

    public static final int TEXT_EDITING_CURSOR_LEFT_MOST = -10083;
    public static final int TEXT_EDITING_CURSOR_RIGHT_MOST = -10084;

    public static final int TEXT_EDITING_SELECT = -10085;

    public static final int TEXT_EDITING_SELECT_ALL = -10086;

    /**
     * Copy, paste and cut take -10087 to -10089 in that order.
     */
    public static final int TEXT_EDITING_COPY = -10087;
    public static final int TEXT_EDITING_PASTE = -10088;
    public static final int TEXT_EDITING_CUT = -10089;

    public static final int FINISH_INLINE_COMPOSING = -10090;

    public static final int HAPTIC_TEXT_HANDLE = -10091;

    public static final int LAUNCH_SYSTEM_VOICE_IME = -10092;

    public static final int ENABLE_HANDWRITING_LAYOUT = -10093;
    public static final int DISABLE_HANDWRITING_LAYOUT = -10094;

    public static final int SWITCH_TO_KEYBOARD_IN_PREF = -10095;

    public static final int CLOSE_HIGHLIGHTED_ACCESS_POINT = -10096;

    public static final int HMM_GESTURE_DECODER_STATE = -10097;

    /**
     * The four Morse codes hold -10098 through -10101, the lowest values in the class.
     */
    public static final int UPDATE_MORSE_BUFFER = -10098;
    public static final int TRIGGER_MORSE_SELECT_CANDIDATE = -10099;
    public static final int TRIGGER_MORSE_SHIFT = -10100;
    public static final int TRIGGER_MORSE_ENTER = -10101;

    /**
     * Declared last but numbered inside the sequence: -10009 sits just above
     * SWITCH_TO_NEXT_INPUT_BUNDLE (-10010) and -10043 just above UPDATE_KEYBOARD_LAYOUT (-10044).
     */
    public static final int PLAIN_TEXT = -10009;
    public static final int ALPHABET = -10043;

    /**
     * -10007 and -10008 fill part of the space after SWITCH_KEYBOARD at -10004; -10005 and -10006
     * stay unused.
     */
    public static final int SWITCH_TO_PREVIOUS_INPUT_BUNDLE = -10007;
    public static final int SWITCH_TO_DASHBOARD = -10008;
}
