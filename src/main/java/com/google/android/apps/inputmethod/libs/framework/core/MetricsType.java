package com.google.android.apps.inputmethod.libs.framework.core;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsTypeArgs.Arg;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsTypeArgs.Args;

import java.util.List;
import java.util.Locale;

import unnamed.AccessPointFeature;
import unnamed.HealthLeakStats;

/**
 * Keys to look up metrics from the reporter.
 */
public enum MetricsType implements unnamed.PhenotypeEventCode {
  /**
   * An Args annotation lists, in order, the types of the values reported with its constant.
   * UNKNOWN declares an empty list.
   */
  @Args({})
  UNKNOWN,

  IMS_CREATED,
  IMS_INPUT_VIEW_CREATED,

  @Args({@Arg(type = EditorInfo.class), @Arg(type = int.class), @Arg(type = boolean.class),
      @Arg(type = boolean.class)})
  IMS_INPUT_VIEW_STARTED,

  IMS_INPUT_VIEW_FINISHED,

  @Args(@Arg(type = boolean.class))
  IMS_INPUT_STARTED,

  /**
   * Provides event metrics for all handled events. Those are included:
   * <ul>
   *   <li>Key presses.
   *   <li>UI actions (i.e. Switching keyboard, closing the keyboard).
   * </ul>
   * And those are not:
   * <ul>
   *   <li>Actions on the extensions, only the keyboard is tracked.
   *   <li>Touch move events, only the down and up events are tracked.
   * </ul>
   */
  @Args(@Arg(type = Event.class))
  EVENT_HANDLED,

  /**
   * Android may recycle a MotionEvent once its dispatch returns. A consumer that keeps this value,
   * or reads it on another thread, needs its own copy made with MotionEvent.obtain.
   */
  @Args(@Arg(type = MotionEvent.class))
  MOTION_EVENT_RECEIVED,

  @Args({@Arg(type = IKeyboard.class), @Arg(type = KeyboardType.class), @Arg(type = String.class),
      @Arg(type = String.class)})
  KEYBOARD_ACTIVATED,

  @Args(@Arg(type = int.class))
  THEME_CATEGORY_PREVIEW_THEME,

  @Args(@Arg(type = int.class))
  THEME_CATEGORY_SELECT_THEME,

  @Args(@Arg(type = int.class))
  THEME_CATEGORY_SHOW_ALL,

  @Args(@Arg(type = int.class))
  THEME_CATEGORY_SHOW_MORE,

  @Args(@Arg(type = int.class))
  THEME_CATEGORY_SWIPE,

  THEME_CREATED,

  THEME_DELETED,

  THEME_EDITED,

  THEME_BUILDER_ACTIVITY_CREATED,

  THEME_SELECTOR_ACTIVITY_CREATED,

  THEME_EDITOR_ACTIVITY_CREATED,

  /** Called when the package for the theme has been downloaded. */
  @Args(@Arg(type = boolean.class))
  THEME_PACKAGE_DOWNLOADED,

  /** Called when a theme preview is requested. */
  @Args(@Arg(typeName = "com.google.android.apps.inputmethod.libs.theme.core.ThemeType"))
  THEME_PREVIEWED,

  /** Called when the offline theme packages have been downloaded. */
  @Args(@Arg(type = boolean.class))
  THEME_RESTORE_PACKAGE_DOWNLOADED,

  /** Called when a theme is selected. */
  @Args(@Arg(typeName = "com.google.android.apps.inputmethod.libs.theme.core.ThemeType"))
  THEME_SELECTED,

  @Args(@Arg(type = boolean.class))
  THEME_KEY_BORDER_OPTION_CHANGED,

  SCRUB_MOVE,
  @Args(@Arg(type = int.class))
  SCRUB_DELETE,
  SCRUB_DELETE_RESTORE,

  GESTURE_INPUT_STARTED,

  /** Called within the Swype keyboard when layout has been changed via Swype. */
  CHORD_GESTURE_LAYOUT_SWITCHED,

  /** Called within the Swype keyboard when layout has been shifted via Swype. */
  CHORD_GESTURE_LAYOUT_SHIFTED,

  CHORD_KEYPRESS_LAYOUT_SWITCHED,

  CHORD_KEYPRESS_LAYOUT_SHIFTED,

  /**
   * Measuring the time of obtaining result from decoder or emitting final commit text.
   */
  @Args(@Arg(type = int.class))
  INPUT_TIME_OUT,

  /**
   * To collect the situations (shown as input context containing different commit and tracked
   * text span) when they respect cursor movement. (e.g. user tap within the input text elsewhere).
   * Event result is the tracked span index.
   */
  @Args(@Arg(type = int.class))
  DELIGHT4_INPUT_CONTEXT_VALIDATION_ERROR,

  /** To collect cases when autocorrection should've happened but didn't */
  DELIGHT4_INPUT_CONTEXT_AUTOCORRECTION_MISSED,

  /**
   * To collect event that not processed by IME.
   */
  EVENT_UNHANDLED_BY_IME,

  @Args(@Arg(type = String.class))
  INPUT_METHOD_PICKER_SHOWN,

  @Args(@Arg(type = String.class))
  SWITCH_TO_NEXT_LANGUAGE,

  @Args({@Arg(type = String.class), @Arg(type = String.class), @Arg(type = boolean.class)})
  GIF_KEYBOARD_OPENED,

  @Args({@Arg(type = String.class), // The locale id.
      @Arg(type = String.class), // The extension id.
      @Arg(type = boolean.class) // Whether this is a search from zero state.
      })
  GIF_IMAGE_SEARCH,

  /**
   * These are the three values of GIF_IMAGE_SEARCH, moved one place right by the leading query.
   * The zero-state flag is the fourth value here but the third there.
   */
  @Args({@Arg(type = String.class), // The search query.
      @Arg(type = String.class), // The locale id.
      @Arg(type = String.class), // The extension id.
      @Arg(type = boolean.class) // Whether this is a search from zero state.
      })
  GIF_CATEGORY_TAP,

  /**
   * The gif index comes second, before the locale id. So here the locale id is the third value and
   * the extension id the fourth, unlike GIF_CATEGORY_TAP, where they are second and third.
   */
  @Args({@Arg(type = String.class), // The search query.
      @Arg(type = int.class), // The index of the gif in the tag cloud.
      @Arg(type = String.class), // The locale id.
      @Arg(type = String.class), // The extension id.
      @Arg(type = String.class), // The content URL of the shared Gif.
      @Arg(type = boolean.class) // Whether this is a search from zero state.
      })
  GIF_IMAGE_SHARED,

  /**
   * This has the same six-value order as GIF_IMAGE_SHARED, with the opened rather than the shared
   * URL in fifth place.
   */
  @Args({@Arg(type = String.class), // The search query.
      @Arg(type = int.class), // The index of the gif in the tag cloud.
      @Arg(type = String.class), // The locale id.
      @Arg(type = String.class), // The extension id.
      @Arg(type = String.class), // The content URL of the opened Gif.
      @Arg(type = boolean.class) // Whether this is a search from zero state.
      })
  GIF_IMAGE_OPENED,

  @Args({
      @Arg(type = String.class), // The owner of the sponsored GIF
      @Arg(type = long.class) // The ID of the sponsored GIF
  })
  SPONSORED_GIF_IMAGE_SHARED,
  /**
   * The view time is an int count of milliseconds. It can hold at most 2147483647 ms, about 24.8
   * days, before it overflows.
   */
  @Args({
      @Arg(type = String.class), // The owner of the sponsored GIF
      @Arg(type = long.class), // The ID of the sponsored GIF
      @Arg(type = int.class), // Total view time (in miliseconds)
      @Arg(type = float.class) // Max percent covered on the screen while loading
  })
  SPONSORED_GIF_IMAGE_VIEWED,

  @Args(@Arg(type = String.class))
  SETTINGS_ACTIVITY_CREATED,
  SETTINGS_ACTIVITY_FINISHED,

  PERIODIC_TASK_SERVICE_RUN,

  @Args(@Arg(type = boolean.class))
  PERIODIC_TASK_SERVICE_SUCCESS,

  @Args(@Arg(type = String.class))
  SHARED_PREFERENCE_CHANGED,

  DELIGHT4_LM_DICTIONARY_INSTALL_SUCCEED,
  @Args(@Arg(type = String.class))
  DELIGHT4_LM_DICTIONARY_INSTALL_FAILED,


  @Args({
      @Arg(type = boolean.class), // fromDataHound ? Whether this dictionary downloading request was
      // issued by DataHound. Otherwise it was issued by the LM itself.
      @Arg(type = Locale.class), // Locale to be downloaded
      @Arg(typeName = "com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageVersion")
      // metadata proto
      })
  DELIGHT4_LM_DICTIONARY_DOWNLOADED,
  DELIGHT4_LM_METADATA_DOWNLOAD_SUCCEED,
  @Args(@Arg(type = String.class))
  DELIGHT4_LM_METADATA_DOWNLOAD_FAILED,

  /**
   * The stats proto is passed already serialized as a String, not named by typeName like the
   * decoder protos below.
   */
  @Args({
      @Arg(type = String.class), // Utf8ExportStats proto serialized
      @Arg(type = long.class), // number of support mmap;
      @Arg(type = int.class), // user history size
      @Arg(type = int.class), // user history disk size inode
      @Arg(type = int.class) // user history disk size
  })
  DELIGHT4_DYNAMIC_LM_STATS,

  /**
   * typeName gives the class as a string, not a class literal, with '$' before a nested proto
   * message such as TextSpan. The compiler does not check this string, so renaming or moving that
   * proto class means updating every typeName that spells it.
   */
  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan"),
      // accepted text span
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$DecoderResponseMetadata")
      // DecoderResponseMetadata the accepted span is from.
      })
  DELIGHT4_CANDIDATE_ACCEPTED,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan"),
      // blacklisted text span serialized for keeping size down.
      @Arg(type = Candidate.class) // The candidate to be blacklisted
      })
  DELIGHT4_CANDIDATE_BLACKLISTED,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$SuggestionDiff")
      // SuggestionDiff proto
      })
  DELIGHT4_CANDIDATE_PROPOSED,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.DecoderAdaptationProtos$AdaptationStats")
      // Adaptation stats proto
      })
  DELIGHT4_INPUT_CONTEXT_ADAPTATION_STATS,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan")
      // TextSpan proto
      })
  DELIGHT4_INPUT_CONTEXT_WORD_AUTO_CORRECTION,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan")
      // TextSpan proto
      })
  DELIGHT4_INPUT_CONTEXT_WORD_DELETED,

  DELIGHT4_INPUT_CONTEXT_REVERT_AUTO_CORRECT,
  DELIGHT4_INPUT_CONTEXT_REVERT_DOUBLE_SPACE_TO_PERIOD,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan")
      // TextSpan proto
      })
  DELIGHT4_INPUT_CONTEXT_WORD_DELETE_BACKSPACE,

  DELIGHT4_INPUT_CONTEXT_TEXT_DELETE_BACKSPACE,

  /**
   * The boolean sits between the span and its metadata. That makes DecoderResponseMetadata the
   * third value here, while in DELIGHT4_CANDIDATE_ACCEPTED it is the second.
   */
  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan"),
      // TextSpan proto
      @Arg(type = boolean.class),
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$DecoderResponseMetadata")
      // DecoderResponseMetadata the committed span is from.
      })
  DELIGHT4_INPUT_CONTEXT_WORD_COMMITTED,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan"),
      // TextSpan proto
      @Arg(type = boolean.class)
      })
  DELIGHT4_INPUT_CONTEXT_WORD_EDITED,

  DELIGHT4_INPUT_CONTEXT_DOUBLE_SPACE_TO_INSERT_PERIOD,

  @Args({@Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext")})
  DELIGHT4_INPUT_CONTEXT_EVENTS_BEFORE_RESET,

  @Args(@Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$DecoderResponseMetadata"))
  DELIGHT4_INPUT_CONTEXT_FROM_SPAN,

  @Args({
      @Arg(type = boolean.class), // isValid
      @Arg(type = int.class), // decodedTypedStringLength
      @Arg(type = int.class), // predictionHitsSize
      @Arg(type = boolean.class)
      // fullHit
  })
  SYNC_STATS_RECORDED,

  // Voice Input
  // TODO: Deprecate this one.
  @Args(@Arg(type = int.class))
  VOICE_INPUT_EXCEPTION,
  @Args({@Arg(type = int.class), // operation type
      @Arg(type = String.class), // locale id
      @Arg(type = String[].class)
      // array of localized error messages
  })
  VOICE_INPUT_OPERATION,

  @Args(@Arg(type = boolean.class))
  LSTM_METADATA_DOWNLOADED,
  @Args({
      @Arg(type = boolean.class),
      @Arg(type = Locale.class),
      @Arg(type = String.class)
      // model version downloaded
  })
  LSTM_MODEL_DOWNLOADED,
  @Args(@Arg(type = String.class))
  CRASH_DETECTED,

  @Args({@Arg(type = InputMethodSubtype.class), @Arg(type = InputMethodSubtype.class)})
  INPUT_METHOD_SUBTYPE_CHANGED,

  @Args({@Arg(type = IInputMethodEntry.class), @Arg(type = IInputMethodEntry.class)})
  INPUT_METHOD_ENTRY_CHANGED,

  @Args({@Arg(type = String[].class), @Arg(type = String[].class)})
  CONTENT_LOGGING_BLACKLISTED_WORDS,

  // EmojiHandwriting
  // TODO: Deprecate this one
  @Args(@Arg(type = int.class))
  EMOJI_HANDWRITING_OPERATION,

  // AccessPoints
  @Args({@Arg(type = AccessPointFeature.class)})
  ACCESS_POINT_FEATURE_CLICKED,
  @Args({@Arg(type = String.class), @Arg(type = int.class)})
  ACCESS_POINT_DRAGGED_TO_BAR,

  // SearchCard
  @Args({@Arg(type = Locale.class)})
  SEARCH_CARD_REQUESTED,
  @Args({@Arg(type = int.class)})
  SEARCH_CARD_SHARED,
  SEARCH_CARD_OPENED,
  SEARCH_CARD_SUGGESTION_CLICKED,
  @Args({@Arg(type = boolean.class)})
  SEARCH_CARD_RENDER_SUCCESS,
  @Args({@Arg(type = boolean.class)})
  SEARCH_CARD_FETCH_SUCCESS,
  @Args({@Arg(type = int.class)})
  SEARCH_CARD_ERRORS,
  @Args({@Arg(type = int.class)})
  SEARCH_CARD_RESULT_TYPE,
  @Args({@Arg(type = int.class)})
  SEARCH_CARD_CANDIDATE_QUERY_SUGGESTED,
  @Args({@Arg(type = int.class)})
  SEARCH_CARD_CANDIDATE_QUERY_SEARCHED,

  // SearchNative
  @Args({@Arg(type = int.class)})
  SEARCH_NATIVE_CARD_RESULT_TYPE,
  @Args({@Arg(type = int.class)})
  SEARCH_NATIVE_CARD_SHARED,
  SEARCH_NATIVE_CARD_OPENED,

  // SearchNative Conv2Query
  CONV2QUERY_GENERATED,
  CONV2QUERY_CLICKED,
  @Args({@Arg(type = int.class)})
  CONV2QUERY_PILL_USAGE,

  // SearchNative Conv2Gif
  CONV2GIF_GENERATED,
  CONV2GIF_CLICKED,
  @Args({@Arg(type = int.class)})
  CONV2GIF_PILL_USAGE,

  // Search Native Doodle
  @Args({@Arg(type = int.class)})
  DOODLE_PILL_USAGE,

  // SearchEmoji
  SEARCH_EMOJI_SEARCHED,
  @Args({@Arg(type = KeyboardType.class), @Arg(type = long.class)})
  SEARCH_EMOJI_SHARED,

  @Args(@Arg(type = Locale.class))
  SEARCH_CARD_KEYBOARD_ACTIVATED,
  SEARCH_EMOJI_KEYBOARD_ACTIVATED,
  @Args({@Arg(type = long.class)})
  SEARCH_EMOJI_CATEGORY_SWITCHED,

  // Emoji Suggestions
  @Deprecated
  EMOJI_SUGGESTION_SHOWN,
  @Deprecated
  EMOJI_SUGGESTION_CLICKED,

  /**
   * The comma after the last Arg is legal in an annotation array and adds no entry, so five values
   * are declared. SparseArray is declared without its element type, so no element type is recorded
   * for it.
   */
  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext"),
      // AndroidExtensionService
      @Arg(type = SparseArray.class), @Arg(type = EditorInfo.class), @Arg(type = Locale.class),
      @Arg(type = String[].class), // localized error messages
  })
  CONTENT_LOGGING_CONTENT,

  @Args({
      @Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardData$KeyboardLayout"),
      // keyboard layout
      @Arg(type = String.class), // extension id
      @Arg(type = String.class) // localized error message
  })
  CONTENT_LOGGING_KEYBOARD_LAYOUT,

  // Suggestions
  CONTENT_DATA_MANAGER_SHORTCUTS_RUN,
  CONTENT_DATA_MANAGER_CONTACTS_RUN,

  // Client Messenger (Java-Native)
  @Args(@Arg(type = int.class))
  CLIENT_NATIVE_COMMUNICATION_ERROR,

  // Runtime permission support
  @Args(@Arg(type = String.class))
  RUNTIME_PERMISSION_REQUESTED,
  @Args(@Arg(type = String.class))
  RUNTIME_PERMISSION_ACCEPTED,

  // Keyboard text candidate appended.
  @Args(@Arg(type = List.class))
  TEXT_CANDIDATES_APPENDED,

  // Data package downloads.
  @Args(@Arg(type = String.class))
  DATA_PACKAGE_DOWNLOAD_SUCCEEDED,
  @Args(@Arg(type = String.class))
  DATA_PACKAGE_DOWNLOAD_FAILED,

  // EmojiExtract Events.
  EMOJI_EXTRACT_BUNDLED_SUCCEEDED,
  EMOJI_EXTRACT_BUNDLED_FAILED,

  // HMM Engine Instrumentation.
  @Args(@Arg(type = String.class))
  REQUEST_JSON_FAILED,
  @Args(@Arg(type = String.class))
  DOWNLOADED_FILE_OPERATION_FAILED,
  @Args(@Arg(type = String.class))
  DOWNLOADED_FILE_CHECKSUM_ERROR,
  HMM_ENGINE_PREDICTION_IMPRESSION,

  // HMM Instrumentation.
  @Args(@Arg(type = EditorInfo.class))
  IME_ACTIVATED,
  @Args(@Arg(type = CharSequence.class))
  IME_TEXT_COMMITTED,
  @Args(@Arg(type = Candidate.class))
  IME_TEXT_CANDIDATE_SELECTED,
  @Args(@Arg(type = SelectionChangeTracker.Reason.class))
  IME_SELECTION_CHANGED,
  IME_TEXT_REPLACED,
  @Args(@Arg(type = boolean.class))
  IME_COMPOSING_ABORTED,
  @Args(@Arg(type = CharSequence.class))
  IME_COMPOSING_UPDATED,
  IME_COMPOSING_STOPPED,

  // eventLogger JSON parser failure
  @Args(@Arg(type = String.class))
  PARSE_JSON_FAILED,
  // No localized model has been created
  @Args(@Arg(type = String.class))
  LOCAL_MODEL_NOT_CREATED,
  // Background tasks can not find the geolocation string.
  @Args(@Arg(type = String.class))
  NO_GEO_LOCATION,
  // No ML model slice id in eventLogger information.
  @Args(@Arg(type = String.class))
  NO_LOCAL_SLICE_ID,
  // state machine information
  @Args({@Arg(type = String.class), @Arg(type = int.class)})
  STATE_REACHED,
  @Args({@Arg(type = String.class), @Arg(type = int.class), @Arg(type = String.class)})
  STATE_REACHED_WITH_NOTES,

  // HMM text event associated with InputConnection's composing.
  @Args({
      // The HMM_TEXT_TOKEN_TYPE_* strings near the end of this enum name the same three token
      // kinds listed for this first value: tapping, tapping corrected and gesture.
      @Arg(type = String.class), // Token::Type
      @Arg(type = int.class), // Token::CodePoint()
      @Arg(type = int.class), // The number of input codePoints
      @Arg(type = int.class), // The number of codePoints the suggestion is missing.
      @Arg(type = String[].class), // The suggestions
      @Arg(type = int[].class) // The type of the suggestions
  })
  HMM_TEXT_COMMITTED,

  /** A candidate was selected, together with its candidate type. */
  @Args({
      // The candidate type string matches the HMM_CANDIDATE_TYPE_* values near the end of this
      // enum.
      @Arg(type = Candidate.class), // The selected candidate
      @Arg(type = String.class) // The candidate type
  })
  HMM_CANDIDATE_SELECTED,

  /** HMM error counters, expected per min: tapping-clear, gesture-clear, composing-abort. */
  HMM_COMPOSING_ABORTED,
  HMM_TEXT_COMPOSING_DELETED,
  HMM_TEXT_COMMITMENT_DELETED,

  // Online Handwriting Recognizer instrumentation.
  @Args({@Arg(type = String.class), @Arg(type = int.class)})
  HMM_CHARACTERS_INPUTTED,

  // Translate Keyboard instrumentation.
  TRANSLATE_ACTIVATED,
  TRANSLATE_SESSION,
  TRANSLATE_COMMITTED_BY_ACTION_BUTTON,
  TRANSLATE_COMMITTED_BY_DEACTIVATE,
  TRANSLATE_COMMITTED_BY_PICK_ALTERNATIVE,
  TRANSLATE_ACTIVATE_WITH_HIGHLIGHTED,
  TRANSLATE_CHANGE_LANGUAGE_SOURCE,
  TRANSLATE_CHANGE_LANGUAGE_TARGET,
  TRANSLATE_CHANGE_LANGUAGE_SWAP,
  @Args(@Arg(type = int.class))
  TRANSLATE_SOURCE_LANGUAGE,
  @Args(@Arg(type = int.class))
  TRANSLATE_QUERY_RESULT,
  @Args(@Arg(type = int.class))
  TRANSLATE_QUERY_LENGTH,
  @Args(@Arg(type = long.class))
  TRANSLATE_QUERY_LATENCY,

  // Key correction bundle events.
  KEY_CORRECTION_NO_PREDICTIONS_FOUND,
  KEY_CORRECTION_TARGET_KEY_SELECTED,
  KEY_CORRECTION_APPLIED,
  // This event is dispatched in a separate dispatcher thread, so its data type should not be a
  // reference of a KeySpec.
  @Args(@Arg(type = int.class))
  SPECIAL_KEY_CORRECTIONS,

  // Language suggestions.
  @Args(@Arg(type = String.class))
  LANG_ID_LANGUAGE_DETECTED,
  @Args(@Arg(type = String.class))
  LANGUAGE_SUGGESTION_NOTICE_CLICKED,

  /**
   * Info about decoder abnormal terminations; either crash, timeout, or other general failure.
   */
  @Args({@Arg(type = int.class), @Arg(type = int.class), @Arg(type = int.class)})
  DECODER_CRASHED,
  @Args(@Arg(type = int.class))
  DECODER_CRASH_RECOVERY,

  @Args(@Arg(type = long.class))
  SUBCATEGORY_ACTION,

  @Args(@Arg(type = InputConnection.class))
  DATA_HOUND_INPUT_CONNECTION_SET,

  // Phenotype flag type mismatch
  PHENOTYPE_INVALID_FLAGTYPE,

  // Phenotype configuration updated
  @Args(@Arg(type = boolean.class))
  PHENOTYPE_CONFIGURATION_UPDATED,

  // Phenotype client registration / configuration fetch complete
  @Args(@Arg(type = boolean.class))
  PHENOTYPE_REGISTRATION_COMPLETE,
  @Args(@Arg(type = boolean.class))
  PHENOTYPE_CONFIGURATION_FETCH_COMPLETE,
  PHENOTYPE_CONFIGURATION_BROADCAST_RECEIVED,

  // Strict Mode
  @Args(@Arg(type = Throwable.class))
  UI_THREAD_VIOLATION,

  @Args(@Arg(type = boolean.class))
  INCOGNITO_MODE_REQUESTED,
  // Dynamic LM
  @Args(@Arg(type = int.class))
  DYNAMIC_LM_ERRORS,
  @Args(@Arg(type = long.class))
  DYNAMIC_LM_WRITE_FILE_TIME,
  PING_BACK,
  @Args(@Arg(type = long.class))
  USER_HISTORY_PRUNE_SIZE,
  @Args(@Arg(type = long.class))
  DYNAMIC_LM_COPY_FILE_TIME,
  // Keyboard resize and reposition
  KEYBOARD_RESIZE_REPOSITION_ACTIVATED,
  // Current dataType are defined in KeyboardResizeAndRepositionController
  @Args(@Arg(type = int.class))
  KEYBOARD_RESIZE_REPOSITION_OPERATION,
  DAILY_PING,

  @Args(@Arg(type = boolean.class))
  LSTM_TRAINING_ENABLED,
  @Args(@Arg(type = boolean.class))
  FEDERATEDC2Q_TRAINING_ENABLED,

  // Dual candidates view.
  DUAL_CANDIDATES_VIEW_CONTROLLER_SELECTED_SUGGESTION_STRIP,
  DUAL_CANDIDATES_VIEW_CONTROLLER_SELECTED_MORE_CANDIDATES_AREA,

  // Opened more candidates area (after more button pressed).
  OPENED_MORE_CANDIDATES_AREA,

  @Args(@Arg(type = int.class))
  VOICE_MIC_DISABLED_REASON,
  // Urgent Signal Cache
  @Args(@Arg(type = int.class))
  URGENT_SIGNAL_RECEIVED, // Urgent signal for for action type, param is the action type.
  @Args(@Arg(type = int.class))
  URGENT_SIGNAL_ACTION_TAKEN, // The param is action type.
  URGENT_SIGNALS_UPDATED, // Called when the urgent signals are updated.

  // Superpacks shared among IME.
  @Args(@Arg(type = boolean.class)) // cold start.
  SUPERPACKS_STARTED,
  @Args(@Arg(type = boolean.class)) // user initiated.
  SUPERPACKS_SHUTDOWN,
  @Args(@Arg(type = String.class))
  SUPERPACKS_SUPERPACK_CANCELLED,
  @Args(@Arg(type = Throwable.class))
  SUPERPACKS_SCHEDULING_FAILURE,
  @Args(@Arg(type = Throwable.class))
  SUPERPACKS_STATE_PERSISTENCE_FAILURE,
  @Args(@Arg(type = Throwable.class))
  SUPERPACKS_ASSET_LISTING_FAILURE,
  // The params below are: Zone, SuperpackName, FileName (and if failed, error)
  @Args({
      // All per-file SUPERPACKS events share the first four positions (zone, superpack name, file
      // name, int). The fifth value depends on the event: none for SCHEDULED, STARTED, PACK_USED
      // and PACK_DELETED, a long for CANCELLED, PAUSED, RESUMED and COMPLETED, and a Throwable for
      // each failure.
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class)
  })
  SUPERPACKS_DOWNLOAD_SCHEDULED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = long.class)
  })
  SUPERPACKS_DOWNLOAD_CANCELLED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class)
  })
  SUPERPACKS_DOWNLOAD_STARTED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = long.class)
  })
  SUPERPACKS_DOWNLOAD_PAUSED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = long.class)
  })
  SUPERPACKS_DOWNLOAD_RESUMED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = long.class)
  })
  SUPERPACKS_DOWNLOAD_COMPLETED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_DOWNLOAD_FAILED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_VALIDATION_FAILURE,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_UNPACKING_FAILURE,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class)
  })
  SUPERPACKS_PACK_USED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class)
  })
  SUPERPACKS_PACK_DELETED,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_URL_PARSING_FAILURE,
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_MANIFEST_PARSING_FAILURE,

  /**
   * Only the raw List type is declared, so its element type is recorded nowhere.
   * TEXT_CANDIDATES_APPENDED has the same limit.
   */
  @Args(@Arg(type = List.class))
  ACCESS_POINTS_SHOWN,

  /**
   * Here true means failure. That is the reverse of success flags such as
   * PERIODIC_TASK_SERVICE_SUCCESS, so a consumer that treats every boolean as success reads these
   * backwards.
   */
  @Args(@Arg(type = boolean.class)) // True if failure, else false
  DELIGHT_LM_PARSE_METADATA,

  @Args(@Arg(type = boolean.class)) // True if failure, else false
  DELIGHT_LM_DOWNLOAD_REPLACEMENT_METADATA,

  @Args(@Arg(type = boolean.class)) // True if failure, else false
  DELIGHT_LM_PARSE_REPLACEMENT_METADATA,

  /**
   * This is declared apart from the other per-file SUPERPACKS events but uses their five-value
   * failure layout. It differs from SUPERPACKS_SCHEDULING_FAILURE, which carries only a Throwable.
   */
  @Args({
      @Arg(type = String.class), // dataType zone.
      @Arg(type = String.class),
      @Arg(type = String.class),
      @Arg(type = int.class),
      @Arg(type = Throwable.class)
  })
  SUPERPACKS_DOWNLOAD_SCHEDULING_FAILURE,

  // Contextual Prediction Extension
  CONTEXTUAL_PREDICTION_EXTENSION_APP_INDEXING_TRIGGERED,
  CONTEXTUAL_PREDICTION_EXTENSION_APP_INDEXING_PROCESSING_FAILED,

  // EmojiCompat initialized.
  @Args(@Arg(type = int.class))
  EMOJI_COMPAT_INITIALIZATION,

  // Stickers.
  @Args({@Arg(type = String.class), @Arg(type = String.class), @Arg(type = String.class),
      @Arg(type = String.class)})
  STICKER_EXTENSION_OPENED,
  @Args({@Arg(type = String.class), @Arg(type = String.class), @Arg(type = String.class),
      @Arg(type = String.class)})
  STICKER_SHARED,
  @Args({@Arg(type = String.class), @Arg(type = String.class)})
  STICKER_SEARCH_PERFORMED,
  @Args({@Arg(type = String.class), @Arg(type = String.class), @Arg(type = String.class),
      @Arg(type = String.class)})
  STICKER_CATEGORY_CLICKED,
  @Args({@Arg(type = String.class), @Arg(type = String.class)})
  STICKER_PACK_ADD_BUTTON_CLICKED_FROM_ZERO_STATE,
  @Args({@Arg(type = String.class), @Arg(type = String.class), @Arg(type = String.class)})
  STICKER_PACK_ADD_BUTTON_CLICKED,

  // GIF Art shared via long press on the GIF selector.
  GIF_SELECTOR_IN_SEARCH_CLICKED,
  GIF_SELECTOR_IN_ART_EXTENSION_CLICKED,

  // Health Leak
  @Args(@Arg(type = HealthLeakStats.class))
  HEALTH_LEAK_STATS,

  // Learning Cache
  @Args(@Arg(type = boolean.class))
  LSTM_TRAINING_CACHE_CLIENT_CREATION,
  @Args(@Arg(type = boolean.class))
  FEDERATEDC2Q_TRAINING_CACHE_CLIENT_CREATION,

  // Training context committed (from LM).
  @Args({@Arg(typeName = "com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TrainingContext")})
  TRAINING_CONTEXT_COMMITTED,

  // An extension was opened, with its class name.
  @Args(@Arg(type = String.class))
  EXTENSION_OPENED,

  // Characters sent to the editor without composing, with their count.
  @Args(@Arg(type = int.class))
  GIMS_RAW_CHARACTERS_SENT;

  // (DataType)
  // HMM State Machine Instrumentation.
  // Tokenized text types and counts:
  // 0. HMM decoder raw token types: gesture or letter-virtual-key.
  //   1) tapping only: (code_point, Token::kTappingValue, tokenized_counter).
  //   2) tapping_corrected: (code_point, Token::kTappingCorrectedValue, tokenized_counter).
  //   3) gesture: (phrase, Token::kGestureValue, tokenized_counter).
  // 1. Editor actions raw-types: finish, punctuation, space, enter, select-candidate.
  // 2. HMM converted text candidate types: auto-complete, gesture-input.
  // 3. Counter types: tapping-word, auto-completion, gesture-input.

  // 0. HMM tokenize type.
  public static final String HMM_TEXT_TOKEN_TYPE_TAPPING = "TAPPING";
  public static final String HMM_TEXT_TOKEN_TYPE_TAPPING_CORRECTED = "TAPPING_CORRECTED";
  public static final String HMM_TEXT_TOKEN_TYPE_GESTURE = "GESTURE";

  // 1. HMM text commit types.
  public static final String HMM_TEXT_COMMITTED_REASON_UNKNOWN = "UNKNOWN";
  public static final String HMM_TEXT_COMMITTED_REASON_FINISH_INPUT = "FINISH_INPUT";
  public static final String HMM_TEXT_COMMITTED_REASON_PUNCTUATION = "PUNCTUATION";
  public static final String HMM_TEXT_COMMITTED_REASON_SPACE = "SPACE";
  public static final String HMM_TEXT_COMMITTED_REASON_ENTER = "ENTER";
  // When space is pressed or double space to commit, tapping word is committed in the first
  // candidate.
  public static final String HMM_TEXT_COMMITTED_REASON_SELECT_CANDIDATE = "SELECT_CANDIDATE";

  // 2. HMM text candidate types.
  public static final String HMM_CANDIDATE_TYPE_READING = "READING";
  public static final String HMM_CANDIDATE_TYPE_GESTURE_READING = "GESTURE_READING";
  public static final String HMM_CANDIDATE_TYPE_TEXT = "TEXT";
  // Prediction after finished input.
  public static final String HMM_CANDIDATE_TYPE_PREDICT = "PREDICT";
  // Auto-complete while tapping composing.
  public static final String HMM_CANDIDATE_TYPE_AUTO_COMPLETION = "AUTO_COMPLETION";

  public static final String COMPOSING_FINISH_REASON_COMMITTED = "COMMITTED";
  public static final String COMPOSING_FINISH_REASON_CANCELLED = "CANCELLED";
}
