package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Timer types used to measure the duration of operations.
 */
public enum TimerType implements unnamed.TimerType {
    /** Default timer type. */
    UNKNOWN,

    /** Used to measure the amount of time it takes for the app to be created. */
    APP_CREATE,

    /** Used to measure the amount of time it takes for the HMM decoder to generate typing suggestions. */
    DECODE_HMM_TYPING,

    /** Used to measure the amount of time it takes for the HMM decoder to decode suggestions for a gesture. */
    DECODE_HMM_GESTURE,

    /** Used to measure the amount of time it takes for the HMM decoder to generate prediction suggestions. */
    DECODE_HMM_PREDICTION,

    /** Used to measure the amount of time it takes to incrementally decode handwriting. */
    DECODE_HANDWRITING_INCREMENTAL,

    /** Used to measure the amount of time it takes for the HMM decoder to incrementally decode handwriting. */
    DECODE_HANDWRITING_HMM_INCREMENTAL,

    /** Used to measure the amount of time it takes for Delight to generate suggestions. */
    DECODE_DELIGHT,

    /** Used to measure the amount of time it takes for the Japanese decoders to decode a touch. */
    DECODE_JAPANESE_DECODER,

    /** Used to measure the amount of time it takes for the LSTM Gesture extension to generate suggestions. */
    DECODE_LSTM_GESTURE,

    /**
     * Used to measure the amount of time it takes for Delight to recover from
     * a crash.
     */
    DELIGHT4_DECODER_WRAPPER_RECOVER_FROM_CRASH,

    /**
     * Used to measure the amount of time it takes for Delight to create or
     * reset the decoder.
     */
    DELIGHT4_DECODER_WRAPPER_CREATE_OR_RESET_DECODER,

    /**
     * Used to measure the amount of time it takes for Delight to create or
     * reset the decoder.
     */
    DELIGHT4_DECODER_CREATE_OR_RESET_DECODER,

    /** Used to measure the amount of time it takes for Delight to set runtime parameters. */
    DELIGHT4_DECODER_SET_RUNTIME_PARAMS,

    /** Used to measure the amount of time it takes for Delight to get the language model content version. */
    DELIGHT4_DECODER_GET_LM_CONTENT_VERSION,

    /** Used to measure the amount of time it takes for Delight to set its keyboard layout. */
    DELIGHT4_DECODER_SET_KEYBOARD_LAYOUT,

    /** Used to measure the amount of time it takes for Delight to load the emoji shortcut map. */
    DELIGHT4_DECODER_LOAD_EMOJI_SHORTCUT_MAP,

    /** Used to measure the amount of time it takes for Delight to load the shortcut map. */
    DELIGHT4_DECODER_LOAD_SHORTCUT_MAP,

    /** Used to measure the amount of time it takes for Delight to load the Language Model blacklist. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_BLACKLIST,

    /** Used to measure the amount of time it takes for Delight to load the Language Model Contacts. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_CONTACTS,

    /**
     * Used to measure the amount of time it takes for Delight to load the
     * Language Model Icing sent.
     */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_ICING_SENT,

    /**
     * Used to measure the amount of time it takes for Delight to load the
     * Language Model Icing received.
     */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_ICING_RECEIVED,

    /** Used to measure the amount of time it takes for Delight to load the Language Model Main. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_MAIN,

    /** Used to measure the amount of time it takes for Delight to load the Language Model Personal. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_PERSONAL,

    /** Used to measure the amount of time it takes for Delight to load the Language Model User History. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_USER_HISTORY,

    /** Used to measure the amount of time it takes for Delight to load the Language Model Emoji Annotation. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_EMOJI_ANNOTATION,

    /** Used to measure the amount of time it takes for Delight to load an unknown Language Model. */
    DELIGHT4_DECODER_LOAD_LANGUAGE_MODEL_UNKNOWN,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model Blacklist. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_BLACKLIST,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model Contacts. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_CONTACTS,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model Main. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_MAIN,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model Personal. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_PERSONAL,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model User History. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_USER_HISTORY,

    /** Used to measure the amount of time it takes for Delight to unload the Language Model Emoji Annotation. */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_EMOJI_ANNOTATION,

    /**
     * Used to measure the amount of time it takes for Delight to unload the
     * Language Model Icing sent.
     */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_ICING_SENT,

    /**
     * Used to measure the amount of time it takes for Delight to unload the
     * Language Model Icing received.
     */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_ICING_RECEIVED,

    /**
     * Used to measure the amount of time it takes for Delight to unload an
     * unknown Language Model.
     */
    DELIGHT4_DECODER_UNLOAD_LANGUAGE_MODEL_UNKNOWN,

    /**
     * Used to measure the amount of time it takes for Delight to flush
     * personalized data.
     */
    DELIGHT4_DECODER_FLUSH_PERSONALIZED_DATA,

    /**
     * Used to measure the amount of time it takes for Delight to decode a
     * gesture input.
     */
    DELIGHT4_DECODER_WRAPPER_DECODE_GESTURE,

    /**
     * Used to measure the amount of time it takes for Delight to decode the end of a
     * gesture input.
     */
    DELIGHT4_DECODER_WRAPPER_DECODE_GESTURE_END,

    /**
     * Used to measure the amount of time it takes for Delight to decode a
     * gesture input.
     */
    DELIGHT4_DECODER_DECODE_GESTURE,

    /**
     * Used to measure the amount of time it takes for Delight to decode the end of a
     * gesture input.
     */
    DELIGHT4_DECODER_DECODE_GESTURE_END,

    /**
     * Used to measure the amount of time it takes for Delight to switch the
     * case of the current selection.
     */
    DELIGHT4_DECODER_WRAPPER_RECAPITALIZE_SELECTION,

    /**
     * Used to measure the amount of time it takes for Delight to switch the
     * case of the current selection.
     */
    DELIGHT4_DECODER_RECAPITALIZE_SELECTION,

    /**
     * Used to measure the amount of time it takes for Delight to start a scrub
     * delete.
     */
    DELIGHT4_DECODER_WRAPPER_SCRUB_DELETE_START,

    /**
     * Used to measure the amount of time it takes for Delight to start a scrub
     * delete.
     */
    DELIGHT4_DECODER_SCRUB_DELETE_START,

    /**
     * Used to measure the amount of time it takes for Delight to finish a scrub
     * delete.
     */
    DELIGHT4_DECODER_WRAPPER_SCRUB_DELETE_FINISH,

    /**
     * Used to measure the amount of time it takes for Delight to finish a scrub
     * delete.
     */
    DELIGHT4_DECODER_SCRUB_DELETE_FINISH,

    /**
     * Used to measure the amount of time it takes for Delight to decode touch
     * typing key input.
     */
    DELIGHT4_DECODER_WRAPPER_DECODE_TOUCH,

    /**
     * Used to measure the amount of time it takes for Delight to decode touch
     * typing key input.
     */
    DELIGHT4_DECODER_DECODE_TOUCH,

    /**
     * Used to measure the amount of time it takes for Delight to check
     * spelling.
     */
    DELIGHT4_DECODER_CHECK_SPELLING,

    /**
     * Used to measure the amount of time it takes for Delight to get the
     * language models which contain certain terms.
     */
    DELIGHT4_DECODER_GET_LANGUAGE_MODELS_CONTAINING_TERMS,

    /**
     * Used to measure the amount of time it takes for Delight to process a
     * voice transcription.
     */
    DELIGHT4_DECODER_WRAPPER_PROCESS_VOICE_TRANSCRIPTION,

    /**
     * Used to measure the amount of time it takes for Delight to process a
     * voice transcription.
     */
    DELIGHT4_DECODER_PROCESS_VOICE_TRANSCRIPTION,

    /**
     * Used to measure the amount of time it takes for Delight to select a text
     * candidate.
     */
    DELIGHT4_DECODER_WRAPPER_SELECT_TEXT_CANDIDATE,

    /**
     * Used to measure the amount of time it takes for Delight to select a text
     * candidate.
     */
    DELIGHT4_DECODER_SELECT_TEXT_CANDIDATE,

    /**
     * Used to measure the amount of time it takes for Delight to forget a text
     * candidate.
     */
    DELIGHT4_DECODER_WRAPPER_FORGET_TEXT_CANDIDATE,

    /**
     * Used to measure the amount of time it takes for Delight to forget a text
     * candidate.
     */
    DELIGHT4_DECODER_FORGET_TEXT_CANDIDATE,

    /**
     * Used to measure the amount of time it takes for Delight to decode from a
     * suggestion request.
     */
    DELIGHT4_DECODER_WRAPPER_FETCH_SUGGESTIONS,

    /**
     * Used to measure the amount of time it takes for Delight to decode from a
     * suggestion request.
     */
    DELIGHT4_DECODER_FETCH_SUGGESTIONS,

    /**
     * Used to measure the amount of time it takes for Delight to decode from a
     * retrieve predictions request.
     */
    @Deprecated
    DELIGHT4_PREDICTION_ENGINE_FETCH_PREDICTIONS,

    /**
     * Used to measure the amount of time it takes for Delight to parse the
     * input context.
     */
    DELIGHT4_DECODER_PARSE_INPUT_CONTEXT,

    /**
     * Used to measure the amount of time it takes for Delight to abort
     * composing.
     */
    DELIGHT4_DECODER_ABORT_COMPOSING,

    /**
     * Used to measure the amount of time it takes for Delight to decompress an
     * FST language model.
     */
    DELIGHT4_DECODER_DECOMPRESS_FST_LANGUAGE_MODEL,

    /**
     * Used to measure the time for the decoding service to set the crash bit.
     */
    CRASH_DETECTION_SET_CRASH_BIT,

    /**
     * Used to measure the time for the decoding service to unset the crash bit.
     */
    CRASH_DETECTION_UNSET_CRASH_BIT,

    /**
     * Used to measure the time it takes to send large data to Icing.
     */
    DELIGHT4_ICING_INGEST_DATA_LARGE,

    /**
     * Used to measure the time it takes to send small data to Icing.
     */
    DELIGHT4_ICING_INGEST_DATA_SMALL,

    /**
     * Used to measure the time taken to purge the local Icing index from a given
     * language model.
     */
    DELIGHT4_ICING_PURGE_LANGUAGE_MODEL,

    /**
     * Used to measure the amount of time it takes to compute and apply a
     * suggestion diff.
     */
    DELIGHT4_IC_APPLICATOR_APPLY_SUGGESTION_DIFF,

    /**
     * Used to measure the amount of time it takes to change keyboard state.
     */
    DELIGHT4_IC_APPLICATOR_CHANGE_KEYBOARD_STATE,

    /**
     * Used to measure the amount of time it takes to update the selection
     * casing.
     */
    DELIGHT4_IC_APPLICATOR_UPDATE_SELECTION_CASING,

    /**
     * Used to measure the amount of time it takes to apply a difference to the
     * text in the app.
     */
    DELIGHT4_IC_APPLICATOR_APPLY_DIFF,

    /**
     * Used to measure the amount of time it takes to fetch a card for search extensions.
     */
    SEARCH_CARD_FETCH,

    /**
     * Used to measure the amount of time it takes to parse and render a card for
     * search extensions.
     */
    SEARCH_CARD_RENDER,

    /**
     * Used to measure the amount of time it takes to parse and render a card for
     * search extensions with text result only.
     */
    SEARCH_CARD_RENDER_TEXT_ONLY,

    /**
     * Used to measure the duration of setting up the search card Grpc channel.
     */
    SEARCH_CARD_RPC_SETUP_CHANNEL,

    /**
     * Used to measure the duration of prewarming the search card Grpc channel.
     */
    SEARCH_CARD_RPC_PREWARM_CHANNEL,

    /**
     * Used to measure the duration of sending the search card Grpc request.
     */
    SEARCH_CARD_RPC_SEND_REQUEST,

    /**
     * Used to measure the duration of shutting down the search card Grpc channel.
     */
    SEARCH_CARD_RPC_SHUTDOWN_CHANNEL,

    /**
     * Used to measure the duration of initializing Emoji Handwriting resources.
     */
    EMOJI_HANDWRITING_STARTUP,

    /**
     * Used to measure the duration it takes to recognize a stroke with the
     * Emoji Handwriting Engine.
     */
    EMOJI_HANDWRITING_RECOGNIZE,

    /**
     * Used to measure the amount of time it takes to process shortcuts.
     */
    CONTENT_DATA_MANAGER_SHORTCUTS_RUN,

    /**
     * Used to measure the amount of time it takes to process contacts.
     */
    CONTENT_DATA_MANAGER_CONTACTS_RUN,

    /**
     * Used to measure the amount of time it takes for the LSTM extension to generate
     * enhanced suggestions.
     */
    LSTM_EXTENSION_FETCH_PREDICTIONS,

    /**
     * Used to measure the amount of time it takes for the Conv2Query extension to
     * generate enhanced suggestions.
     */
    CONV2QUERY_EXTENSION_FETCH_PREDICTIONS,

    /**
     * Used to measure the amount of time it takes for the LSTM wrapper to initialize.
     */
    LSTM_PREDICTION_ENGINE_WRAPPER_INIT,

    /**
     * Used to measure the amount of time it takes for the language identifier to
     * load its model
     */
    LOAD_LANGUAGE_IDENTIFIER_MODEL,

    /**
     * Used to measure the amount of time it takes to identify the language of an
     * input string
     */
    IDENTIFY_LANGUAGE,

    /**
     * The time required for voice client to establish connection to the real-time
     * service.
     */
    VOICE_INPUT_CONNECTION_TIME,
    /**
     * Time required for the engine to be ready after it is triggered.
     */
    VOICE_INPUT_STARTUP_TIME,
    /**
     * Time required to get the first transcription from the engine.
     */
    VOICE_INPUT_FIRST_TRANSCRIPTION_TIME,

    /**
     * Used to measure the time it takes to download a theme package.
     */
    THEME_PACKAGE_DOWNLOAD_TIME,

    /**
     * Used to measure the time it takes to download a restore theme package.
     */
    THEME_RESTORE_PACKAGE_DOWNLOAD_TIME,

    /**
     * Used to measure the time it takes to initially show the search
     * extension.
     */
    SEARCH_EXTENSION_SHOWN_TIME,

    /**
     * Used to measure the time it takes to initially show the GIF extension.
     */
    GIF_EXTENSION_SHOWN_TIME,

    /**
     * Used to measure the time it takes to display the emoji search extension.
     */
    EMOJI_SEARCH_EXTENSION_SHOWN_TIME,

    /**
     * Used to measure the time taken to load an experiments file on disk.
     */
    PHENOTYPE_LOAD_EXP_CONFIGURATION_FROM_DISK,

    /**
     * Used to measure the time taken to load an overrides file on disk.
     */
    PHENOTYPE_LOAD_OVERRIDE_CONFIGURATION_FROM_DISK,

    /**
     * Used to measure the time taken to load an unknown file on disk.
     */
    PHENOTYPE_LOAD_UNKNOWN_CONFIGURATION_FROM_DISK,

    /**
     * Used to measure the time taken to commit an experiments file to disk.
     */
    PHENOTYPE_COMMIT_EXP_CONFIGURATION_TO_DISK,

    /**
     * Used to measure the time taken to commit an overrides file to disk.
     */
    PHENOTYPE_COMMIT_OVERRIDE_CONFIGURATION_TO_DISK,

    /**
     * Used to measure the time taken to commit an unknown file to disk.
     */
    PHENOTYPE_COMMIT_UNKNOWN_CONFIGURATION_TO_DISK,

    /**
     * Used to measure the time spent notifying all configuration update
     * observers.
     */
    PHENOTYPE_NOTIFY_OBSERVERS,

    /**
     * Used to measure the time it takes to run prediction for the FederatedC2Q
     * extension.
     */
    FEDERATEDC2Q_EXTENSION_PREDICTION,

    /**
     * Used to measure the time it takes to run candidate generation for the
     * FederatedC2Q extension.
     */
    FEDERATEDC2Q_EXTENSION_CANDIDATE_GENERATION,

    /**
     * Used to measure the time it takes to set the decoder experiment params.
     */
    DELIGHT4_DECODER_SET_DECODER_EXPERIMENT_PARAMS,

    /**
     * Used to measure initialization of candidate generators and featurizers
     * used by the LSTM extension.
     */
    LSTM_CANDIDATEGENERATORS_FEATURIZERS_INIT,

    /**
     * Used to measure the production step of the candidate generators and
     * featurizers used by the LSTM extension.
     */
    LSTM_CANDIDATEGENERATORS_FEATURIZERS_PRODUCE,

    /**
     * Used to measure the FederatedC2Q extension's onCreateApp step.
     */
    FEDERATEDC2Q_EXTENSION_ON_CREATE_APP,

    /**
     * Used to measure the FederatedC2Q extension's onCreateService step.
     */
    FEDERATEDC2Q_EXTENSION_ON_CREATE_SERVICE,

    /**
     * Used to measure the FederatedC2Q extension's onStartInputView step.
     */
    FEDERATEDC2Q_EXTENSION_ON_START_INPUT_VIEW,

    /**
     * Used to measure the LSTM extension's onCreateApp step.
     */
    LSTM_EXTENSION_ON_CREATE_APP,

    /**
     * Used to measure the LSTM extension's onCreateService step.
     */
    LSTM_EXTENSION_ON_CREATE_SERVICE,

    /**
     * Used to measure the LSTM extension's onStartInputView step.
     */
    LSTM_EXTENSION_ON_START_INPUT_VIEW,

    /**
     * Used to measure the contextual prediction extension's onCreateApp step.
     */
    CONTEXTUAL_PREDICTION_EXTENSION_ON_CREATE_APP,

    /**
     * Used to measure the contextual prediction extension's onCreateService
     * step.
     */
    CONTEXTUAL_PREDICTION_EXTENSION_ON_CREATE_SERVICE,

    /**
     * Used to measure the contextual prediction extension's onStartInputView
     * step.
     */
    CONTEXTUAL_PREDICTION_EXTENSION_ON_START_INPUT_VIEW,

    /**
     * Used to measure getting the native input context from the Delight5
     * decoder wrapper.
     */
    DELIGHT5_DECODER_WRAPPER_GET_NATIVE_INPUT_CONTEXT,

    /**
     * Used to measure overriding the decoded candidates in the Delight5
     * decoder wrapper.
     */
    DELIGHT5_DECODER_WRAPPER_OVERRIDE_DECODED_CANDIDATES,

    /**
     * Used to measure getting the Delight5 training context.
     */
    DELIGHT5_GET_TRAINING_CONTEXT,

     /**
      * The constants from here on carry no doc. Reordering or removing any constant changes
      * ordinal() for every later one and the order of values(). The IMS_ names match
      * InputMethodService callbacks such as onCreate, onCreateInputView, onStartInput and
      * onStartInputView.
      */
     IMS_ON_CREATE,

     IMS_ON_CREATE_INPUT_VIEW,

     IMS_ON_START_INPUT,

     IMS_ON_START_INPUT_VIEW,

     IMS_PERFORM_USER_UNLOCK,

     IMS_ON_SUBTYPE_CHANGED,

     IMS_ON_INPUT_METHOD_ENTRY_CHANGED,

     IMS_SWITCH_INPUT_BUNDLE,

     /**
      * Most IC_ names match InputConnection methods such as beginBatchEdit, commitText,
      * setComposingText, getTextBeforeCursor and sendKeyEvent. Others, such as IC_CLEAR_TEXT_BOX
      * and IC_UPDATE_TEXT, do not.
      */
     IC_BEGIN_BATCH_EDIT,

     IC_CLEAR_META_KEY_STATES,

     IC_CLEAR_TEXT_BOX,

     IC_COMMIT_AUTO_CORRECTION,

     IC_COMMIT_CONTENT,

     IC_COMMIT_TEXT,

     IC_DELETE_SELECTION,

     IC_END_BATCH_EDIT,

     IC_FINISH_COMPOSING_TEXT,

     IC_GET_CURSOR_CAPS_MODE,

     IC_GET_SURROUNDING_TEXT,

     IC_GET_TEXT_AFTER_CURSOR,

     IC_GET_TEXT_BEFORE_CURSOR,

     IC_GET_TEXT_BEFORE_CURSOR_AND_FIX_SELECTION_INDICES,

     IC_HIDE_TEXT_VIEW_HANDLES,

     IC_OFFSET_SELECTION,

     IC_PERFORM_EDITOR_ACTION,

     IC_PERFORM_PRIVATE_COMMAND,

     IC_REPLACE_TEXT,

     IC_REQUEST_CURSOR_UPDATES,

     IC_SEND_KEY_DATA,

     IC_SEND_KEY_EVENT,

     IC_SET_COMPOSING_REGION,

     IC_SET_COMPOSING_TEXT,

     IC_UPDATE_TEXT,

     /**
      * Each LATIN_IME_ constant is a separate timer, even where names differ by a single word,
      * such as CLEAR_TEXT_CANDIDATES and UPDATE_TEXT_CANDIDATES.
      */
     LATIN_IME_INITIALIZE,

     LATIN_IME_ON_ACTIVATE,

     LATIN_IME_ON_KEYBOARD_ACTIVATED,

     LATIN_IME_ON_DEACTIVATE,

     LATIN_IME_HANDLE_UPDATE_KEYBOARD_LAYOUT,

     LATIN_IME_HANDLE_EMOJI_SEARCH,

     LATIN_IME_HANDLE_VOICE_IME,

     LATIN_IME_HANDLE_GESTURE,

     LATIN_IME_HANDLE_TOUCH_TYPING,

     LATIN_IME_HANDLE_SCRUB,

     LATIN_IME_HANDLE_RECAPITALIZATION,

     LATIN_IME_ON_KEYBOARD_STATE_CHANGED,

     LATIN_IME_SELECT_EXTENSION_CANDIDATE,

     LATIN_IME_SELECT_TEXT_CANDIDATE,

     LATIN_IME_UPDATE_RESTORABLE_CANDIDATE,

     LATIN_IME_CLEAR_TEXT_CANDIDATES,

     LATIN_IME_UPDATE_TEXT_CANDIDATES,

     LATIN_IME_ON_SELECTION_CHANGED,

     /**
      * The four EXT_CTX_APP_INDEX_ constants are separate values. Code that reads one does not see
      * timings recorded under another.
      */
     EXT_CTX_APP_INDEX_PROCESS,

     EXT_CTX_APP_INDEX_POPULATE,

     EXT_CTX_APP_INDEX_ENABLE,

     EXT_CTX_APP_INDEX_DISABLE,

     EMOJI_COMPAT_INITIALIZATION,

    /**
     * Used to measure the time it takes to start EmojiExtension for the first
     * time.
     */
     EMOJI_EXTENSION_STARTUP_1ST_TIME,

    /**
     * Used to measure the time it takes to start EmojiExtension for the second
     * or later time.
     */
     EMOJI_EXTENSION_STARTUP_2ND_OR_LATER_TIME,

    /**
     * Used to measure the time it takes to log an input.
     */
     EXT_LSTM_LOG_INPUT,

    /**
     * Used to measure the time it takes to log a Slot.
     */
     EXT_LSTM_LOG_SLOT,

    /**
     * Used to measure the time it takes to log a Context.
     */
     EXT_LSTM_LOG_CONTEXT;
}
