/*
 * Runs the emoji tab of the search keyboard: while the query is empty it lists recently used
 * emoji, and otherwise it shows emoji suggestions that come back as key events.
 * EmojiSearchExtension.sendQueryOnTextChange chooses the mode. When it is true, afterTextChanged
 * sends each edit as a -10073 query and appendCandidates does not display results. When it is
 * false, appendCandidates passes results straight to onSuggestionsReady. A -10072 key asks for 40
 * suggestions with -10073, and the -10074 reply is handled in consumeEvent. initialize and the
 * header's onKeyboardViewCreated must run before onActivate, which uses candidateView without a
 * null check.
 */
package com.google.android.apps.inputmethod.libs.search.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Printer;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.PrivateImeOptionsBuilder;
import unnamed.ImeKeyEvent;
import unnamed.KeyData;
import unnamed.KeyboardState;
import unnamed.EmojiEventType;
import unnamed.CommitTextHandler;
import unnamed.SuggestionsCallback;
import unnamed.EmojiSpecializerClickListener;
import unnamed.SpecializerRunnable;
import unnamed.CandidateFactory;
import unnamed.EmojiSearchAware;
import unnamed.FeatureFlags;
import unnamed.MetricsLogger;
import unnamed.DefaultKeyCodes;
import unnamed.Logger;
import unnamed.DumpFormatter;
import unnamed.ImmutableList;

/**
 * Emoji keyboard specializer.
 */
public class SearchKeyboardEmojiSpecializer extends EditableKeyboard implements TextWatcher,
        SuggestionsCallback, EmojiSearchAware {
  private static final String TAG = "EmojiSpecializer";
  public CandidateFactory candidateKeyBuilder;
  public View emptyQueryView;
  /**
   * Starts as an empty array from the constructor, so it is never null, even before the first load
   * of recent keys.
   */
  public RecentKeyDataManager.KeyHistory[] emojiCategories;
  public MetricsLogger eventLogger;
  public CommitTextHandler commitHandler;
  public PageableSoftKeyListHolderView candidateView;
  /**
   * Holds the last list received with key code -10074; dump reports only its size.
   */
  public List<Candidate> lastEmojiCandidates;
  /**
   * Sent along with the next text change by afterTextChanged, then cleared so it goes out only
   * once.
   */
  public String pendingQuery;

  public SearchKeyboardEmojiSpecializer() {
    this.emojiCategories = DefaultKeyCodes.emptyArray(RecentKeyDataManager.KeyHistory.class);
  }

  @Override
  public final void initialize(Context context, IKeyboardDelegate coreContext, KeyboardDef editorState,
      ImeDef keyboardBundle, KeyboardType keyboardViewFactory) {
    super.initialize(context, coreContext, editorState, keyboardBundle, keyboardViewFactory);

    this.eventLogger = coreContext.getMetricsLogger();

    // Create a KeyBehavior builder so we can build dynamic keys.
    this.candidateKeyBuilder = new CandidateFactory(context);

    // The recent key data manager is expected to be set up by the superclass.
    if (this.recentKeyDataManager == null) {
      Logger.error(TAG, "mRecentkeyDataManager should be initialized in super");
    } else {
      this.commitHandler = new CommitTextHandler(TAG, this.recentKeyDataManager, this.eventLogger);
    }
  }

  @Override
  protected final void commitQuery(String query) {
    // Only non-empty queries are sent.
    if (query.trim().length() > 0) {
      ImeKeyEvent keyEvent =
          ImeKeyEvent.obtain(new KeyData(-300000, null, query));
      this.keyboardContext.sendKeyEvent(keyEvent);
      // The search box state is refreshed only after the query event has gone out.
      this.searchBox.update(getSearchBoxState());
    }
  }

  @Override
  protected final String getSearchType() {
    return "emoji";
  }

  @Override
  protected final int getLayoutResId() {
    return R.xml.search_kbd_emojis;
  }

  @Override
  protected final void onKeyboardViewCreated(SoftKeyboardView inputView, KeyboardViewDef info) {
    super.onKeyboardViewCreated(inputView, info);
    // Only the header view holds the candidate area, the empty-query view and the search box ends;
    // other view types get just the superclass setup.
    if (info.type == KeyboardViewDef.Type.HEADER) {
      this.candidateView =
          (PageableSoftKeyListHolderView) inputView.findViewById(
              R.id.emoji_candidate_pageable_area);
      this.searchBox.setUp(this.searchBoxStartView, this.searchBoxEndView,
          new EmojiSpecializerClickListener(this));
      this.emptyQueryView = inputView.findViewById(R.id.tab_empty_query);
      // Applies the current query and flag right away, because no text-change callback may fire
      // before the first edit.
      this.updateEmptyViewVisibility();

      String pkg = this.context.getPackageName();
      PrivateImeOptionsBuilder builder = new PrivateImeOptionsBuilder();
      builder.packageName = pkg;
      builder = builder.add("disallowEmojiKeyboard").add("internalField");
      // The "suggestEmoji" option is added only when queries are not sent on each text change;
      // onActivate builds the same options again.
      if (!EmojiSearchExtension.sendQueryOnTextChange) {
        builder.add("suggestEmoji");
      }
      this.queryEditText.setPrivateImeOptions(builder.options.toString());
    }
  }

  private final void updateEmptyViewVisibility() {
    // Visible only when the query is empty and the feature flag is on; for example, typing "c"
    // hides it again through onTextChanged.
    int visibility = View.GONE;
    if (TextUtils.isEmpty(getQuery())
        && FeatureFlags.instance.getBoolean(R.bool.fc_search_show_empty_view_for_emoji)) {
      visibility = View.VISIBLE;
    }
    // The view exists only after the header was created, so earlier calls just skip the visibility
    // update.
    if (emptyQueryView != null) {
      emptyQueryView.setVisibility(visibility);
    }
  }

  @Override
  public final void onActivate(EditorInfo editorInfo, Object activationToken) {
    Object[] copts = new Object[] { editorInfo.packageName,
        activationToken != null ? activationToken.toString() : null };
    Logger.trace();

    // Records this tab as the last active one before the superclass activation runs.
    preferences.putString("PREF_LAST_ACTIVE_TAB", IEmojiSearchExtension.class.getName());

    super.onActivate(editorInfo, activationToken);
    String pkg = this.context.getPackageName();
    PrivateImeOptionsBuilder builder = new PrivateImeOptionsBuilder();
    builder.packageName = pkg;
    builder = builder.add("disallowEmojiKeyboard").add("internalField");
    if (!EmojiSearchExtension.sendQueryOnTextChange) {
      builder.add("suggestEmoji");
    }
    this.queryEditText.setPrivateImeOptions(builder.options.toString());

    // Hidden until candidates arrive.
    candidateView.setVisibility(View.GONE);

    // Default emoji candidates first.
    if (TextUtils.isEmpty(getQuery())) {
      loadDefaultEmojiCandidates();
    }

    updateEmptyViewVisibility();

    // The activation metric is logged only when the active flag is set after super.onActivate.
    if (active) {
      this.eventLogger.logMetrics(EmojiEventType.SEARCH_EMOJI_KEYBOARD_ACTIVATED);
    }
  }

  /**
   * Loads default emoji candidates.
   */
  private final void loadDefaultEmojiCandidates() {
    // Does nothing when inactive, so an empty query typed after deactivation does not rebuild the
    // list.
    if (active) {
      emojiCategories =
        recentKeyDataManager != null ? recentKeyDataManager.getRecentKeys()
            : DefaultKeyCodes.emptyArray(RecentKeyDataManager.KeyHistory.class);
      List<Candidate> candidates = new ArrayList<Candidate>();
      CandidateBuilder builder = new CandidateBuilder();
      // Each recent emoji becomes one candidate with the same hint "3"; with no recent keys, the
      // empty list leads onSuggestionsReady to announce that nothing was found.
      builder.hint = "3";
      for (RecentKeyDataManager.KeyHistory emojiCategory : emojiCategories) {
        builder.text = emojiCategory.getText();
        candidates.add(builder.build());
      }
      // Goes straight to onSuggestionsReady, so the recent list is shown in both modes, unlike
      // results that pass through appendCandidates.
      this.onSuggestionsReady(candidates);
    }
  }

  @Override
  public final boolean consumeEvent(ImeKeyEvent keyEvent) {
    KeyData keyData = keyEvent.getKeyData();

    if (keyData == null) {
      // Keyless event.
      return false;
    } else if (keyData.code == -300007) {
      // Key code -300007 is answered with key code -10020 carrying the Integer 0, and the event is
      // consumed.
      ImeKeyEvent responseKeyEvent =
          ImeKeyEvent.obtain(new KeyData(-10020, null, Integer.valueOf(0)));
      this.keyboardContext.sendKeyEvent(responseKeyEvent);
      return true;
    } else if (keyData.code == -10071) {
      // COMMIT_TEXT_TO_APP
      String text = (String) keyData.data;
      if (null == text) {
        Logger.warn(TAG, "COMMIT_TEXT_TO_APP received with null text; replaced with \"\"");
        text = "";
      }
      Logger.trace();
      if (this.commitHandler != null) {
        // Passes the whole event together with only the sub-category bits of currentStates, so
        // other state bits never reach the commit handler.
        this.commitHandler.commitText(keyEvent, this.keyboardKind,
            this.currentStates & KeyboardState.SUB_CATEGORY_STATES_MASK);
      }
      // Consumed even when commitHandler is null, so the event is never passed on.
      return true;
    } else if (keyData.code == -10072) {
      Logger.trace();
      // Request up to 40 emoji suggestions.
      ImeKeyEvent emojiQueryActivate =
        ImeKeyEvent.obtain(new KeyData(-10073, null, Integer.valueOf(40)));
      // This -10073 request with an Integer count is what EmojiSuggestionExtension.consumeEvent
      // reads, and it answers with the -10074 event handled below.
      this.keyboardContext.sendKeyEvent(emojiQueryActivate);
      return true;
    } else if (keyData.code == -10074) {
      // EMOJI_SEARCH_SUGGESTIONS
      Logger.trace();

      if ((keyData.data == null) || !(keyData.data instanceof List<?>)) {
        Logger.error(TAG, "EMOJI_SEARCH_SUGGESTIONS received with bad key data.");
        // Malformed data is still reported as consumed, so no other handler sees the event.
        return true;
      }

      @SuppressWarnings("unchecked")
      List<Candidate> candidates = (List<Candidate>) keyData.data;
      lastEmojiCandidates = candidates;

      // Whether the list is shown depends on the mode checked in appendCandidates.
      this.appendCandidates(candidates, null, false);
      return true;
    }

    // Any other key code is left for other consumers.
    return false;
  }

  @Override
  public final void onDeactivate() {
    if (emptyQueryView != null) {
      // The empty-query view is hidden before the superclass deactivates, so it does not stay on
      // screen when the tab is shown again later.
      emptyQueryView.setVisibility(View.GONE);
    }

    super.onDeactivate();
  }

  @Override
  public final void close() {
    // Runs the deactivation path first, so close also hides the empty-query view.
    onDeactivate();

    super.close();
  }

  @Override
  protected final String getQueryHint() {
    Resources res = this.context.getResources();
    return res.getString(R.string.emoji_query_hint);
  }

  @Override
  public final void appendCandidates(List<Candidate> suggestions, Candidate composingSuggestion, boolean isCompletion) {
    // When queries are sent on text change, a non-null result only clears pendingQuery, and the
    // list is not shown from here.
    if (EmojiSearchExtension.sendQueryOnTextChange) {
      if (suggestions != null) {
        for (Candidate suggestion : suggestions) {
        }
        pendingQuery = null;
      }
    } else {
      // In the other mode every result list, including a null one, is shown directly.
      this.onSuggestionsReady(suggestions);
    }
  }

  @Override
  public final void onSuggestionsReady(List<Candidate> candidates) {
    SoftKeyDef[] behaviorArray;
    // A null or empty list builds an empty key array, so setKeyBehaviors below clears the area but
    // leaves its visibility as it was.
    if (candidates == null || candidates.size() <= 0) {
      behaviorArray = new SoftKeyDef[0];
      if (announcer != null) {
        announcer.announce(R.string.no_items_for_query);
      }
    } else {
      // Construct an array of SoftKeyDef from Candidate
      behaviorArray = candidateKeyBuilder.buildKeyBehaviors(
          candidates, R.layout.emoji_candidate_item);
      if (announcer != null) {
        // The count spoken is the number of key definitions built; for example, 12 candidates give
        // a message formatted with 12.
        String message = String.format(this.context.getString(R.string.num_items_for_query),
            behaviorArray.length);
        announcer.announce(message, 1, 0);
      }
    }
    if (behaviorArray.length > 0) {
      if (candidateView.getVisibility() != View.VISIBLE) {
        candidateView.setVisibility(View.VISIBLE);

        // Deferred update once the view has become visible.
        this.searchBox.view.post(new SpecializerRunnable(this));
      }
    }
    candidateView.setKeyBehaviors(behaviorArray);
  }

  /**
   * Send a search query without removing the focus of the application.
   *
   * @param query The search query to send back
   */
  private final void sendSearchQuery(String... query) {
    // The whole varargs array is wrapped as a single element of an immutable list under key code
    // -10073.
    ImeKeyEvent newEvent = ImeKeyEvent.obtain(new KeyData(-10073,
        null, ImmutableList.<String[]>of(query)));
    this.keyboardContext.sendKeyEvent(newEvent);
  }

  @Override
  public final InputConnectionProvider getInputConnectionProvider() {
    if (this.queryEditText != null) {
      return (InputConnectionProvider) this.queryEditText;
    }
    // Returns null until onKeyboardViewCreated has set queryEditText.
    Logger.error("getInputConnectionProvider should be called after onKeyboardViewCreated");
    return null;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Send the current text as the search query.
    if (EmojiSearchExtension.sendQueryOnTextChange) {
      if (pendingQuery != null) {
        // The pending query and the current text are sent together in one event, and then the
        // pending value is dropped.
        sendSearchQuery(pendingQuery, s.toString());
        pendingQuery = null;
      } else {
        sendSearchQuery(s.toString());
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Clearing the text restores the recent-emoji list (when active) and hides the clear button;
    // any text shows the button.
    if (TextUtils.isEmpty(s)) {
      // Show the default candidates again for the empty query.
      loadDefaultEmojiCandidates();
      this.clearButton.setVisibility(View.GONE);
    } else {
      this.clearButton.setVisibility(View.VISIBLE);
    }
    updateEmptyViewVisibility();
  }

  @Override
  protected final void onQueryChanged(CharSequence s) {
    int newVis = View.VISIBLE;
    // Reads getQuery() rather than the given text to decide whether the clear button is shown.
    if (TextUtils.isEmpty(getQuery())) {
      newVis = View.GONE;
    }
    this.clearButton.setVisibility(newVis);
  }

  @Override
  public final void dump(Printer indenter, boolean verbose) {
    indenter.println(getClass().getSimpleName());
    indenter.println("  isActive = " + active);
    // Verbose dumps pass the query through DumpFormatter instead of printing it as it is.
    String queryStr = String.valueOf(verbose ? DumpFormatter.format(getQuery()) : getQuery());
    indenter.println(queryStr.length() != 0 ? "  getQuery = " + queryStr : new String("  getQuery = "));
    String emojiCandidatesStr =
        String.valueOf(lastEmojiCandidates != null ? Integer.valueOf(lastEmojiCandidates.size())
            : null);
    indenter.println(
        new StringBuilder(String.valueOf(emojiCandidatesStr).length() + 46).append(
            "  lastKnownEmojiSearchResultCandidates.size = ").append(
            emojiCandidatesStr).toString());
  }
}
