/*
 * Keeps a registry of 64-bit keyboard state flags, which callers combine with bitwise OR and
 * translate between names and values. The static initializer first fills several generated
 * multi-bit fields and registers the language names under a LANG_ prefix. It then reflects over
 * this class to register every public static final long STATE_ field under its name without the
 * prefix, and that order matters because reflection reads the values already assigned.
 * getStateValue and getLanguageState turn '+'-joined names into a value through stateValuesByName,
 * toStateString turns a value back into names through stateNamesByValue and multiBitStates, and
 * statesConflict compares two values field by field using stateMasks. registerStatesOf lets other
 * classes add their own STATE_ fields, which must use only the top byte when debug checks are on.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every member shown is static, so the registries below are shared by all callers and are filled
 * once, when the class initializes.
 */
public class KeyboardState {
	/**
	 * Blank final assigned in the static block from the input-type generator's mask; it is the
	 * first entry of stateMasks, which statesConflict uses to compare input types.
	 */
	public static final long INPUT_TYPE_STATES_MASK;
    public static final long ALL_STATE_MASK = (long)0xffffffffffffffffL;
    /**
     * Passed as the allowed-bit mask by registerStatesOf, so in debug mode external states may
     * only use the top byte: 0x0100000000000000 passes, while 0x0080000000000000 fails.
     * CUSTOMIZED_STATE_VALUE_MIN is the lowest bit of that byte.
     */
    public static final long CUSTOMIZED_STATE_VALUE_MAX = 0xff00000000000000L;
    public static final long CUSTOMIZED_STATE_VALUE_MIN = 0x100000000000000L;

    /**
     * Maps each registered name to its value: STATE_ fields appear without the prefix (STATE_SHIFT
     * as SHIFT), and languages keep LANG_. These three containers are declared above the static
     * block because static initializers run in textual order; moved below it, they would still be
     * null when registerState runs.
     */
    public static final Map<String, Long> stateValuesByName = new HashMap<String, Long>();
    /**
     * Reverse map from value to name, used by toStateString and by the debug-only uniqueness check
     * in registerState.
     */
    public static final LongNameMap<String> stateNamesByValue = new LongNameMap<String>();
    /**
     * Holds every registered value with more than one bit set, in registration order;
     * toStateString walks it backwards so that combined values are named as a unit before single
     * bits are.
     */
    public static final ArrayList<Long> multiBitStates = new ArrayList<Long>();

    // input type
    public static final long STATE_INPUT_TYPE_URI;
    public static final long STATE_INPUT_TYPE_EMAIL_ADDRESS;
    public static final long STATE_INPUT_TYPE_DATE;
    public static final long STATE_INPUT_TYPE_TIME;
    public static final long STATE_INPUT_TYPE_SHORT_MESSAGE;

    /**
     * Mask of the IME action field, the second entry of stateMasks.
     */
    public static final long IME_ACTION_STATES_MASK;
    // ime actions
    public static final long STATE_IME_ACTION_NONE;
    public static final long STATE_IME_ACTION_GO;
    public static final long STATE_IME_ACTION_SEARCH;
    public static final long STATE_IME_ACTION_SEND;
    public static final long STATE_IME_ACTION_NEXT;
    public static final long STATE_IME_ACTION_DONE;
    public static final long STATE_IME_ACTION_PREVIOUS;

    /**
     * Assigned from STATE_ALL_SUB_CATEGORY, so one value serves both as the field mask in
     * stateMasks and, through its STATE_ name, as the registered state ALL_SUB_CATEGORY.
     */
    public static final long SUB_CATEGORY_STATES_MASK;

    // Sub category IDs
    public static final long STATE_SUB_CATEGORY_1;
    public static final long STATE_SUB_CATEGORY_2;
    public static final long STATE_SUB_CATEGORY_3;
    public static final long STATE_SUB_CATEGORY_4;
    public static final long STATE_SUB_CATEGORY_5;
    public static final long STATE_SUB_CATEGORY_6;
    public static final long STATE_SUB_CATEGORY_7;
    public static final long STATE_SUB_CATEGORY_8;
    public static final long STATE_SUB_CATEGORY_9;
    public static final long STATE_SUB_CATEGORY_10;
    public static final long STATE_SUB_CATEGORY_11;
    public static final long STATE_SUB_CATEGORY_12;
    public static final long STATE_SUB_CATEGORY_13;
    public static final long STATE_SUB_CATEGORY_14;
    public static final long STATE_SUB_CATEGORY_15;
    public static final long STATE_SUB_CATEGORY_16;
    public static final long STATE_SUB_CATEGORY_17;
    public static final long STATE_SUB_CATEGORY_18;
    public static final long STATE_SUB_CATEGORY_19;
    public static final long STATE_SUB_CATEGORY_20;
    /**
     * Holds the sub-category generator's whole mask rather than one drawn value; because it is
     * named STATE_, reflection registers it, and a parsed "ALL_SUB_CATEGORY" sets every bit of
     * that field.
     */
    public static final long STATE_ALL_SUB_CATEGORY;

    /**
     * Mask of the language field; the language values have no fields of their own and are
     * registered by name only.
     */
    public static final long LANG_STATES_MASK;

    /**
     * The fields statesConflict compares; a new generated field takes part in conflict checks only
     * if it is listed here.
     */
    public static final long[] stateMasks;
    
    /**
     * Splits '+'-joined names for parseStateNames; it is assigned at the end of the static block,
     * after all registration.
     */
    public static final IntListParser splitter;
    
    /**
     * Zero value, registered as NORMAL; toStateString returns an empty string for it,
     * combineStates starts from it, and statesConflict treats it as compatible with anything.
     */
    public static final long STATE_NORMAL                            = 0x000000000000L;
    /**
     * STATE_MANUAL_SHIFT is 0x01|0x40 and STATE_SHIFT_LOCK is 0x01|0x02, so both are multi-bit and
     * toStateString names each as a whole; these masks are also registered, as MANUAL_SHIFT_MASK
     * and SHIFT_LOCK_MASK.
     */
    public static final long STATE_MANUAL_SHIFT_MASK                 = 0x000000000040L;
    public static final long STATE_SHIFT_LOCK_MASK                   = 0x000000000002L;

    public static final long STATE_SHIFT                             = 0x000000000001L;
    public static final long STATE_MANUAL_SHIFT                      = 0x000000000041L;
    public static final long STATE_SHIFT_LOCK                        = 0x000000000003L;
    public static final long STATE_ALT                               = 0x000000000004L;
    public static final long STATE_META                              = 0x000000000010L;
    public static final long STATE_CTRL                              = 0x000000000008L;

    /**
     * The hex literals differ in digit count but are plain longs; every built-in value stays below
     * the top byte, as the debug range check with 0x00ffffffffffffff requires.
     */
    public static final long STATE_LOCK_KEYBOARD                     = 0x0000000080L;
    public static final long STATE_COMPOSING                         = 0x0000000200L;
    public static final long STATE_CANDIDATE_HIGHLIGHTED             = 0x0000000100L;
    public static final long STATE_MULTI_LINE                        = 0x0000010000L;
    public static final long STATE_FULL_SCREEN_MODE                  = 0x0008000000000000L;
    public static final long STATE_EMOJI_AVAILABLE                   = 0x0001000000000000L;
    public static final long STATE_IS_SECONDARY_LANGUAGE             = 0x0000400000000000L;
    public static final long STATE_MIME_TYPE_GIF                     = 0x0010000000000000L;
    
    public static final long STATE_LAST_PAGE                         = 0x000000004000L;
    public static final long STATE_FIRST_PAGE                        = 0x000000002000L;

    public static final long STATE_IME_FLAG_NAVIGATE_PREVIOUS        = 0x000000020000L;
    public static final long STATE_IME_FLAG_NAVIGATE_NEXT            = 0x000000040000L;

    /**
     * 0x21 is STATE_SHIFT plus STATE_META_KEY_COMBO_MASK (0x20), another multi-bit state that is
     * named as a unit.
     */
    public static final long STATE_SHIFT_COMBO                       = 0x000000000021L;
    public static final long STATE_META_KEY_COMBO_MASK               = 0x000000000020L;
    
    public static final long STATE_SHOW_EMOJI_SWITCH_KEY             = 0x0020000000000000L;
    public static final long STATE_EMOTICON_AVAILABLE                = 0x0080000000000000L;
    public static final long STATE_NO_SETTINGS_KEY                   = 0x0002000000000000L;    
    
    public static final long STATE_SHOW_LANGUAGE_SWITCH_KEY          = 0x0000000000000800L;
    public static final long STATE_SHOW_ONE_HANDED_MODE_SWITCH       = 0x0004000000000000L;

    public static final long STATE_ACCESSIBILITY                     = 0x0000800000000000L;
    public static final long STATE_MORE_CANDIDATES_SHOWN             = 0x00000000000400L;
    
    public static final long STATE_NO_ENGLISH_KEYBOARD               = 0x00000000001000L;
    /**
     * Not registered, since the name lacks the STATE_ prefix; 0x1D is SHIFT 0x01, ALT 0x04, CTRL
     * 0x08 and META 0x10 together.
     */
    public static final long META_KEY_STATES_MASK                    = 0x00000000001D;
    /**
     * Also not registered; 0x63 covers SHIFT 0x01, the shift-lock bit 0x02, the combo bit 0x20 and
     * the manual-shift bit 0x40.
     */
    public static final long SHIFT_STATES_MASK                       = 0x00000000000063;
    public static final long STATE_NO_MICROPHONE                     = (long)0x00000000008000L;
    public static final long STATE_EDITOR_EMPTY                      = (long)0x0040000000000000L;

    static {
        {
            // PREDEFINED STATES's bit field
            final BitFieldStateGenerator stateGenerator =
                    new BitFieldStateGenerator(4 /* bits */, 19 /* start_bit */);
            // Each name takes the generator's next value in call order, within the field declared
            // as 4 bits from bit 19, so inserting or reordering these lines changes the values of
            // every name after it and of any stored combined state.
            STATE_INPUT_TYPE_URI = stateGenerator.nextState();
            STATE_INPUT_TYPE_EMAIL_ADDRESS = stateGenerator.nextState();
            STATE_INPUT_TYPE_DATE = stateGenerator.nextState();
            STATE_INPUT_TYPE_TIME = stateGenerator.nextState();
            STATE_INPUT_TYPE_SHORT_MESSAGE = stateGenerator.nextState();
            // Read after all values are drawn; it becomes the input-type entry of stateMasks.
            INPUT_TYPE_STATES_MASK = stateGenerator.mask;
        }
        {
            // PREDEFINED STATES's bit field
            final BitFieldStateGenerator stateGenerator =
                    new BitFieldStateGenerator(5 /* bits */, 23 /* start_bit */);
            // Same scheme for IME actions, in the field declared as 5 bits from bit 23; NONE is
            // drawn from the generator like the others.
            STATE_IME_ACTION_NONE = stateGenerator.nextState();
            STATE_IME_ACTION_GO = stateGenerator.nextState();
            STATE_IME_ACTION_SEARCH = stateGenerator.nextState();
            STATE_IME_ACTION_SEND = stateGenerator.nextState();
            STATE_IME_ACTION_NEXT = stateGenerator.nextState();
            STATE_IME_ACTION_DONE = stateGenerator.nextState();
            STATE_IME_ACTION_PREVIOUS = stateGenerator.nextState();
            IME_ACTION_STATES_MASK = stateGenerator.mask;
        }
        {
            // Sub-category field, declared as 6 bits from bit 28; twenty values are drawn in
            // order.
            final BitFieldStateGenerator stateGenerator =
                new BitFieldStateGenerator(6 /* bits */, 28 /* start_bit */);
            STATE_SUB_CATEGORY_1 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_2 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_3 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_4 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_5 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_6 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_7 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_8 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_9 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_10 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_11 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_12 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_13 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_14 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_15 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_16 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_17 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_18 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_19 = stateGenerator.nextState();
            STATE_SUB_CATEGORY_20 = stateGenerator.nextState();
            STATE_ALL_SUB_CATEGORY = stateGenerator.mask;

            SUB_CATEGORY_STATES_MASK = STATE_ALL_SUB_CATEGORY;
        }
        {
            // Language field, declared as 12 bits from bit 34; its mask is read before the loop
            // because languages exist only as registered names.
            final BitFieldStateGenerator stateGenerator =
                new BitFieldStateGenerator(12 /* bits */, 34 /* start_bit */);
            LANG_STATES_MASK = stateGenerator.mask;
            // A name's position in this list decides its value, so inserting an entry shifts the
            // values of all entries after it; a repeated name throws when debug checks are on.
            for (String name : new String[] {
                "LANG_EN",


                "LANG_EN_IN",
                "LANG_ZH",
                "LANG_JA",
                "LANG_KO",

                "LANG_TA",
                "LANG_TE",
                "LANG_MR",
                "LANG_ML",
                "LANG_GU",
                "LANG_KN",
                "LANG_BN",
                "LANG_AS",
                "LANG_OR",
                "LANG_PA",

                "LANG_EN_GB",
                "LANG_EN_NG",
                "LANG_EN_PH",
                "LANG_AB_GE",
                "LANG_ACE_ID",
                "LANG_ACT_NL",
                "LANG_ADY_RU",
                "LANG_AHR_IN",
                "LANG_AII_IQ",
                "LANG_AK_GH",
                "LANG_AK_XF",
                "LANG_AK_XG",
                "LANG_AM",
                "LANG_AN_ES",
                "LANG_AR",
                "LANG_AR_MA",
                "LANG_AR_XT",
                "LANG_AS_XA",
                "LANG_AS_XT",
                "LANG_AST_ES",
                "LANG_AWA_IN",
                "LANG_AWA_XT",
                "LANG_AY_BO",
                "LANG_AZ_AZ",
                "LANG_AZ_IR",
                "LANG_BA",
                "LANG_BAL_PK",
                "LANG_BAR_AT",
                "LANG_BCL_PH",
                "LANG_BE_BY",
                "LANG_BER_XG",
                "LANG_BFY_IN",
                "LANG_BFY_XT",
                "LANG_BG",
                "LANG_BGC_IN",
                "LANG_BGC_XT",
                "LANG_BGQ_IN",
                "LANG_BGQ_PK",
                "LANG_BGQ_XT",
                "LANG_BHB_XD",
                "LANG_BHO_IN",
                "LANG_BHO_XT",
                "LANG_BJJ_IN",
                "LANG_BM_XF",
                "LANG_BN_BD",
                "LANG_BN_IN",
                "LANG_BN_XA",
                "LANG_BN_XU",
                "LANG_BNS_IN",
                "LANG_BNS_XT",
                "LANG_BO",
                "LANG_BPY_IN",
                "LANG_BR_FR",
                "LANG_BRX_XA",
                "LANG_BRX_XD",
                "LANG_BRX_XE",
                "LANG_BRX_XU",
                "LANG_BRX_XV",
                "LANG_BTO_PH",
                "LANG_CA",
                "LANG_CDO_CN",
                "LANG_CE_RU",
                "LANG_CEB",
                "LANG_CH_GU",
                "LANG_CHR",
                "LANG_CHR_XG",
                "LANG_CO",
                "LANG_CPS_PH",
                "LANG_CR_CA",
                "LANG_CS",
                "LANG_CSB_PL",
                "LANG_CTG_BD",
                "LANG_CV_RU",
                "LANG_CY",
                "LANG_DA",
                "LANG_DCC_IN",
                "LANG_DCC_XT",
                "LANG_DE",
                "LANG_DE_AT",
                "LANG_DE_CH",
                "LANG_DHD_IN",
                "LANG_DIQ_TR",
                "LANG_DOI_XA",
                "LANG_DOI_XC",
                "LANG_DOI_XD",
                "LANG_DOI_XT",
                "LANG_DOI_XU",
                "LANG_DRT_NL",
                "LANG_DV_MV",
                "LANG_DZ",
                "LANG_EE",
                "LANG_EGL_IT",
                "LANG_EL",
                "LANG_EL_XT",
                "LANG_EO",
                "LANG_ES_419",
                "LANG_ES_AR",
                "LANG_ES_ES",
                "LANG_ES_MX",
                "LANG_ES_US",
                "LANG_ET_EE",
                "LANG_EU_ES",
                "LANG_EXT_ES",
                "LANG_FA",
                "LANG_FA_AF",
                "LANG_FF",
                "LANG_FF_XF",
                "LANG_FI",
                "LANG_FO_FO",
                "LANG_FR",
                "LANG_FR_002",
                "LANG_FR_BE",
                "LANG_FR_CA",
                "LANG_FR_CH",
                "LANG_FUR_IT",
                "LANG_FY",
                "LANG_GA",
                "LANG_GBM_IN",
                "LANG_GBM_XT",
                "LANG_GD_GB",
                "LANG_GEZ",
                "LANG_GL_ES",
                "LANG_GLK_IR",
                "LANG_GN",
                "LANG_GNO_IN",
                "LANG_GOS_NL",
                "LANG_GRT_XE",
                "LANG_GU_XA",
                "LANG_GU_XT",
                "LANG_GV",
                "LANG_HA",
                "LANG_HAC_IR",
                "LANG_HAK_CN",
                "LANG_HI",
                "LANG_HI_XA",
                "LANG_HI_XT",
                "LANG_HIF_XA",
                "LANG_HIF_XD",
                "LANG_HIL_PH",
                "LANG_HLB_IN",
                "LANG_HLB_XF",
                "LANG_HMN",
                "LANG_HNE_IN",
                "LANG_HNE_XT",
                "LANG_HOJ_IN",
                "LANG_HR",
                "LANG_HSB_DE",
                "LANG_HU",
                "LANG_HY_AM",
                "LANG_HY_XT",
                "LANG_IG",
                "LANG_II_CN",
                "LANG_II_XT",
                "LANG_ILO_PH",
                "LANG_INH_RU",
                "LANG_IS",
                "LANG_IT",
                "LANG_IU_CA",
                "LANG_IW",
                "LANG_IW_XT",
                "LANG_JAM_JM",
                "LANG_JI",
                "LANG_JV_XA",
                "LANG_KA",
                "LANG_KAA_UZ",
                "LANG_KBD_RU",
                "LANG_KFY_IN",
                "LANG_KFY_XT",
                "LANG_KG_AO",
                "LANG_KHA_IN",
                "LANG_KHW",
                "LANG_KK",
                "LANG_KL",
                "LANG_KM_KH",
                "LANG_KM_XT",
                "LANG_KMZ_XA",
                "LANG_KMZ_XC",
                "LANG_KN_IN",
                "LANG_KN_XA",
                "LANG_KN_XT",
                "LANG_KNN_IN",
                "LANG_KOK_XA",
                "LANG_KOK_XD",
                "LANG_KOK_XF",
                "LANG_KOK_XT",
                "LANG_KR_NG",
                "LANG_KRC_RU",
                "LANG_KRI_SL",
                "LANG_KRU_IN",
                "LANG_KS_XA",
                "LANG_KS_XC",
                "LANG_KS_XD",
                "LANG_KS_XT",
                "LANG_KS_XU",
                "LANG_KTU_CD",
                "LANG_KU_IQ",
                "LANG_KU_IR",
                "LANG_KV_RU",
                "LANG_KY",
                "LANG_LA",
                "LANG_LB",
                "LANG_LBE_RU",
                "LANG_LI_NL",
                "LANG_LIJ_IT",
                "LANG_LIS_XF",
                "LANG_LMN_XD",
                "LANG_LMN_XF",
                "LANG_LMN_XG",
                "LANG_LMN_XT",
                "LANG_LMO_IT",
                "LANG_LO_LA",
                "LANG_LRC_IR",
                "LANG_LT",
                "LANG_LTG_LV",
                "LANG_LUS_IN",
                "LANG_LV",
                "LANG_MAD_ID",
                "LANG_MAG_IN",
                "LANG_MAG_XT",
                "LANG_MAI",
                "LANG_MAI_XA",
                "LANG_MAI_XT",
                "LANG_MDF_RU",
                "LANG_MDH_PH",
                "LANG_MIN_ID",
                "LANG_MJL_IN",
                "LANG_MK",
                "LANG_ML_IN",
                "LANG_ML_XA",
                "LANG_ML_XT",
                "LANG_MN_MN",
                "LANG_MNI_XA",
                "LANG_MNI_XE",
                "LANG_MNI_XF",
                "LANG_MNI_XT",
                "LANG_MNI_XU",
                "LANG_MNK_XA",
                "LANG_MOS_BF",
                "LANG_MR_IN",
                "LANG_MR_XA",
                "LANG_MR_XT",
                "LANG_MRJ_RU",
                "LANG_MRW_PH",
                "LANG_MS_XC",
                "LANG_MT",
                "LANG_MTR_IN",
                "LANG_MTR_XT",
                "LANG_MUP_IN",
                "LANG_MVE_PK",
                "LANG_MY",
                "LANG_MYV_RU",
                "LANG_MZN_IR",
                "LANG_NAH",
                "LANG_NAN_XA",
                "LANG_NAP_IT",
                "LANG_NB",
                "LANG_NDS_DE",
                "LANG_NE_IN",
                "LANG_NE_NP",
                "LANG_NE_XA",
                "LANG_NE_XT",
                "LANG_NEW_NP",
                "LANG_NG_NA",
                "LANG_NL",
                "LANG_NL_BE",
                "LANG_NN_NO",
                "LANG_NOE_IN",
                "LANG_OC_FR",
                "LANG_OLO_RU",
                "LANG_OR_XA",
                "LANG_OR_XT",
                "LANG_OS_RU",
                "LANG_PA_PK",
                "LANG_PA_XA",
                "LANG_PA_XF",
                "LANG_PA_XT",
                "LANG_PA_XV",
                "LANG_PAG_PH",
                "LANG_PAM_PH",
                "LANG_PAP",
                "LANG_PL",
                "LANG_PFL_DE",
                "LANG_PMS_IT",
                "LANG_POV_GW",
                "LANG_PS",
                "LANG_PT_PT",
                "LANG_QU_PE",
                "LANG_QXQ_IR",
                "LANG_RO",
                "LANG_RU",
                "LANG_RUE_UA",
                "LANG_RW",
                "LANG_RWR_IN",
                "LANG_RWR_XT",
                "LANG_SA",
                "LANG_SA_XA",
                "LANG_SA_XT",
                "LANG_SAH_RU",
                "LANG_SAT_XA",
                "LANG_SAT_XD",
                "LANG_SAT_XE",
                "LANG_SAT_XF",
                "LANG_SAT_XT",
                "LANG_SAT_XV",
                "LANG_SC_IT",
                "LANG_SCK_IN",
                "LANG_SCK_XT",
                "LANG_SCN_IT",
                "LANG_SCO_GB",
                "LANG_SD_XA",
                "LANG_SD_XC",
                "LANG_SD_XD",
                "LANG_SD_XT",
                "LANG_SD_XV",
                "LANG_SG_CF",
                "LANG_SGS_LT",
                "LANG_SI_LK",
                "LANG_SJP_IN",
                "LANG_SK",
                "LANG_SL",
                "LANG_SO",
                "LANG_SR",
                "LANG_SR_XA",
                "LANG_SR_XB",
                "LANG_SR_ZZ",
                "LANG_SV",
                "LANG_SWV_IN",
                "LANG_SXU_DE",
                "LANG_SYL_BD",
                "LANG_TA_IN",
                "LANG_TA_LK",
                "LANG_TA_SG",
                "LANG_TA_XA",
                "LANG_TA_XT",
                "LANG_TCY_IN",
                "LANG_TCY_XT",
                "LANG_TE_IN",
                "LANG_TE_XA",
                "LANG_TE_XT",
                "LANG_TG",
                "LANG_TH",
                "LANG_TH_XT",
                "LANG_TI",
                "LANG_TK",
                "LANG_TL",
                "LANG_TLY_IR",
                "LANG_TN_BW",
                "LANG_TR",
                "LANG_TRW",
                "LANG_TSG_PH",
                "LANG_TT",
                "LANG_TWD_NL",
                "LANG_TY_PF",
                "LANG_TYV_RU",
                "LANG_UDM_RU",
                "LANG_UG",
                "LANG_UK",
                "LANG_UNR_XE",
                "LANG_UR_IN",
                "LANG_UR_PK",
                "LANG_UR_XA",
                "LANG_UR_XT",
                "LANG_VAS_IN",
                "LANG_VEC_IT",
                "LANG_VEP_RU",
                "LANG_VI",
                "LANG_VLS_BE",
                "LANG_VRO_EE",
                "LANG_WAR",
                "LANG_WBR_IN",
                "LANG_XAL_RU",
                "LANG_XMF_GE",
                "LANG_XNR_IN",
                "LANG_YO",
                "LANG_ZEA_NL"} /* values */) {
                // Registered directly with the LANG_ prefix kept and under the same top-byte limit
                // as the built-in states; these values are reachable only through
                // stateValuesByName, for example from getLanguageState.
                registerState(name, stateGenerator.nextState(), 0x00ffffffffffffffL);
            }
        }

        stateMasks = new long[] {
                INPUT_TYPE_STATES_MASK,
                IME_ACTION_STATES_MASK,
                SUB_CATEGORY_STATES_MASK,
                LANG_STATES_MASK
        };

        // Must run after every blank final above is assigned, because reflection reads the current
        // field values; run earlier, it would register zeros. It also runs after the language
        // loop, so a STATE_ field whose stripped name equalled a language name would count as a
        // duplicate.
        registerStateFields(KeyboardState.class, 0x00ffffffffffffffL);

        // Assigned last; only parseStateNames uses it, and nothing in the initializer parses
        // names.
        splitter = IntListParser.forSeparator("+");
    }

    /**
     * Registers all public static final long fields whose names start with
     * "STATE_" in the class, under the name without that prefix.
     * @param stateClass The class in which states are defined.
     * @param minValue The mask of bits the state values may use.
     */
    private static void registerStateFields(Class<?> stateClass, long minValue) {
        // getDeclaredFields returns only this class's own fields, in no order the JDK guarantees,
        // so registration order, and with it the order of multiBitStates, is not fixed by source
        // order.
        for (Field field : stateClass.getDeclaredFields()) {
            // Only public static final long fields qualify; masks such as META_KEY_STATES_MASK
            // pass this test but are dropped by the prefix test below.
            if (!field.getType().equals(long.class) ||
                    !Modifier.isStatic(field.getModifiers()) ||
                    !Modifier.isPublic(field.getModifiers()) ||
                    !Modifier.isFinal(field.getModifiers())) {
                continue;
            }

            final String stateName = field.getName();
            if (!stateName.startsWith("STATE_")) {
                continue;
            }

            // A static field is read with a null target; if reading throws, the name is still
            // registered, with 0.
            long state = 0;
            try {
                state = field.getLong(null);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }

            // substring(6) drops the six characters of "STATE_", so STATE_SHIFT_LOCK is registered
            // as SHIFT_LOCK.
            registerState(stateName.substring(6) /* name */, state, minValue);
        }
    }

    /**
     * Registers the state name and its corresponding value. State is defined as
     * a long value; states with more than one bit set are also kept in a list.
     * @param stateName The name of the state.
     * @param stateValue The value of the state.
     * @param minValue The mask of bits the state value may use.
     */
    private static void registerState(String stateName, long stateValue, long minValue) {
        // All three checks run only when DebugFlags.enabled is set; without them, a repeated name
        // is accepted and the later put replaces the earlier value in stateValuesByName.
        if (DebugFlags.enabled) {
            if (stateValuesByName.get(stateName) != null) {
                throw new IllegalArgumentException(
                        stateName + " already exists." + String.valueOf(stateValuesByName));
            }

            // CHECK: The value should be in the legal range.
            if ((stateValue & ~minValue)
                    != 0) {
                throw new IllegalArgumentException(String.format(
                        "State %s, value %#08x is not in the range.",
                        stateName, stateValue));
            }

            // CHECK: The value should be distinct from all others.
            final LongNameMap<String> names = stateNamesByValue;
            // gc is called first when the map flags garbage, then its key array is binary-searched
            // over its first size entries; a non-negative result means the value already has a
            // name.
            if (names.garbage) {
                names.gc();
            }
            if (ContainerSearch.binarySearch(names.keys, names.size, stateValue) >= 0) {
                throw new IllegalArgumentException(String.format(
                        "State %s, value %#08x conflicts with %s.",
                        stateName, stateValue, stateNamesByValue.get(stateValue)));
            }
        }
        stateValuesByName.put(stateName, stateValue);
        stateNamesByValue.put(stateValue, stateName);
        // v & (v - 1) clears the lowest set bit, so the result is nonzero only when two or more
        // bits are set: 0x21 & 0x20 = 0x20 goes into the list, while 0x40 & 0x3F = 0 and 0 & -1 =
        // 0 do not.
        if ((stateValue & (stateValue - 1)) != 0) {
            multiBitStates.add(stateValue);
        }
    }

    /**
     * Returns 0 for null or empty input and when no name is recognized; names whose registered
     * value is 0, such as NORMAL, also give 0 and take the logging branch.
     */
    public static long getStateValue(String state) {
        if (!TextUtils.isEmpty(state)) {
            long retState = parseStateNames(state);
            if (retState == 0) {
                Logger.logf("Undefined Keyboard State: %s", state);
            } else {
                return retState;
            }
        }
        return 0;
    }

    /**
     * Upper-cases with Locale.US so lookups do not depend on the device locale, splits on '+', and
     * ORs the values of recognized names while skipping unknown ones; "shift+alt" becomes 0x01 |
     * 0x04 = 0x05.
     */
    private static long parseStateNames(String stateNames) {
        long retState = 0;
        for (String stateName : splitter.split(stateNames.toUpperCase(Locale.US))) {
            Long stateValue = stateValuesByName.get(stateName);
            if (stateValue != null) {  // 0 is valid value
                retState |= stateValue;
            }
        }
        return retState;
    }

    /**
     * Builds LANG_ plus the tag's string form with '-' turned into '_', so "en-GB" gives
     * LANG_en_GB, which is matched as LANG_EN_GB after upper-casing. On a miss it retries with the
     * part before the first '_', so "fr-LU" falls back to LANG_FR; pos > 0 skips the retry when
     * there is no underscore or the string starts with one. If both miss, Logger.note is called
     * and 0 is returned.
     */
    public static long getLanguageState(EmojiCategoryKey keyboardMeta) {
        if (keyboardMeta == null) {
            return 0;
        }
        final String code = keyboardMeta.getLanguageTag().toString().replace('-', '_');
        String lang = "LANG_" + code;
        long langValue = parseStateNames(lang);
        if (langValue == 0) {
            final int pos = code.indexOf('_');
            if (pos > 0) {
                lang = "LANG_" + code.substring(0, pos);
                langValue = parseStateNames(lang);
            }
            if (langValue == 0) {
                (new Object[1])[0] = code;
                Logger.note();
            }
        }
        return langValue;
    }

    /**
     * Returns an empty string for STATE_NORMAL; a null separator defaults to "+", the same
     * separator parseStateNames splits on.
     */
    public static String toStateString(long state, String separator) {
        final StringBuilder sb = new StringBuilder();
        if (state != STATE_NORMAL) {
            if (separator == null) {
                separator = "+";
            }
            boolean firstName = true;
            // Multi-bit states first, in reverse order of registration.
            for (int i = multiBitStates.size() - 1; i >= 0; i--) {
                long mask = multiBitStates.get(i);
                if ((state & mask) == mask) {
                    firstName = appendStateName(sb, mask, separator, firstName);
                    state &= ~mask;
                }
            }

            // Then every set bit on its own, lowest bit first.
            while (state != 0) {
                // state & (state - 1) drops the lowest set bit, and state ^ mask isolates it: for
                // 0x0C, mask is 0x08, so 0x04 is named first and then 0x08. That gives "ALT+CTRL"
                // when no combined value fits inside 0x0C. Bits with no registered name are
                // dropped silently.
                long mask = state & (state - 1);
                firstName = appendStateName(sb, state ^ mask, separator, firstName);
                state = mask;
            }
        }
        return sb.toString();
    }

    /**
     * Appends the name registered for the state value, if any, preceded by the
     * separator unless it is the first name.
     * @return whether the next appended name is still the first one.
     */
    private static boolean appendStateName(
            StringBuilder sb, long stateMask, String stateSeparator, boolean isFirst) {
        // Only an exact value match yields a name; the separator goes before every name except the
        // first one actually appended.
        final String stateName = stateNamesByValue.get(stateMask);
        if (stateName != null) {
            if (!isFirst) {
                sb.append(stateSeparator);
            } else {
                isFirst = false;
            }
            sb.append(stateName);
        }
        return isFirst;
    }

    /**
     * Registers all states defined in the class as external states.
     * @param stateClass the class in which state(s) are defined.
     */
    public static void registerStatesOf(Class<?> stateClass) {
        // Names come from the class's STATE_ fields with the prefix removed; when debug checks
        // run, values must fit in the top byte, apart from the built-in states, which stay below
        // it.
        registerStateFields(stateClass, CUSTOMIZED_STATE_VALUE_MAX);
    }

    /**
     * Merges all states in given array.
     * @param states the array of states.
     */
    public static long combineStates(long[] states) {
        // OR of all entries; an empty array gives STATE_NORMAL, and a null array throws
        // NullPointerException in the loop.
        long combinedState = STATE_NORMAL;
        for (long state : states) {
            combinedState |= state;
        }
        return combinedState;
    }

    /**
     * Two states conflict only when, in one of the stateMasks fields, both have a nonzero part and
     * the parts differ, for instance two different language parts; bits outside those fields are
     * never compared.
     */
    public static boolean statesConflict(long stateA, long stateB) {
        // Equal states, or either state being zero, return no conflict without examining any
        // field.
        if (stateA == stateB || stateA == STATE_NORMAL || stateB == STATE_NORMAL) {
            return false;
        }

        for (long mask : stateMasks) {
            final long statePartA = stateA & mask;
            final long statePartB = stateB & mask;

            if (statePartA != STATE_NORMAL && statePartB != STATE_NORMAL &&
                (statePartA != statePartB)) {
                return true;
            }
        }
        return false;
    }
}
