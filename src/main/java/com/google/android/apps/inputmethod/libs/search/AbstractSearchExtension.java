package com.google.android.apps.inputmethod.libs.search;


import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

import android.content.Context;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.apps.inputmethod.libs.framework.module.AbstractOpenableExtension;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.apps.inputmethod.libs.search.keyboard.AbstractSearchResultKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;
import com.google.android.apps.inputmethod.libs.search.keyboard.SearchKeyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ExecutorProvider;
import unnamed.IdGroups;
import unnamed.ImeDelegateListener;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardLoadedReceiver;
import unnamed.RecentQueryStore;
import unnamed.SearchExtensionHolder;
import unnamed.SearchMessageCodes;
import unnamed.SearchModel;
import unnamed.SuggestionFetchController;

/**
 * Base of the tabs of the symbols area (symbols, digits, emoticons, emoji, GIFs). Opening a tab
 * records it, lets the subclass switch the keyboard ({@link #onOpen}, {@link #onActivate}), shows
 * the corpus selector's entry points that apply, and reports the view ready. Keys reach the tab
 * first: its keyboard, then {@link #onKey}.
 */
public abstract class AbstractSearchExtension extends AbstractOpenableExtension {
  public Preferences preferences;
  public IKeyboardDelegate dispatcher;
  public IMetrics metrics;
  public IKeyboard keyboard;
  /** The query the tab was opened with, from the "query" argument. */
  public String query;
  public int currentTabId;
  public String appName;
  /** Where the input method types while the tab's keyboard is shown; null: the app's editor. */
  public InputConnectionProvider inputConnectionProvider;
  /** When the tab was opened, for its shown time ({@link #getTimerType}). */
  public long openedAt;

  @Override
  public synchronized void onCreate(Context context, Context uiContext,
      com.google.android.apps.inputmethod.libs.framework.module.ModuleDef moduleDef) {
    super.onCreate(context, uiContext, moduleDef);
    preferences = Preferences.getInstance(context);
    appName = context.getPackageName();
  }

  @Override
  public void openExtensionView(Map<String, Object> arguments,
      ExtensionManager.ActivationSource source) {
    Object queryArgument = arguments == null ? null : arguments.get("query");
    query = queryArgument == null ? null : queryArgument.toString();
    if (delegate != null) {
      dispatcher = delegate.getKeyboardDelegate();
      metrics = dispatcher == null ? null : dispatcher.getMetrics();
    }
    currentTabId = getTabId();
    openedAt = SystemClock.elapsedRealtime();
    onOpen(source);
    onActivate(source);
    ICorpusSelectorHelper selector = createCorpusSelector();
    if (selector != null && dispatcher != null) {
      selector.applyVisibility(dispatcher.getKeyboardArea());
    }
    super.openExtensionView(arguments, source);
  }

  /** Called when the tab opens, before {@link #onActivate(ExtensionManager.ActivationSource)}. */
  public void onOpen(ExtensionManager.ActivationSource source) {}

  /**
   * Called when the tab opens; a subclass switches to its keyboard here, or names its keyboard
   * type (a {@link KeyboardType}), which the input bundle is then switched to.
   */
  public void onActivate(ExtensionManager.ActivationSource source) {
    if (getKeyboardType() instanceof KeyboardType && dispatcher != null) {
      switchToKeyboard((KeyboardType) getKeyboardType());
    } else if (keyboard != null) {
      keyboard.onActivate(editorInfo);
    }
  }

  /**
   * The input bundle shows its keyboard of the type, which becomes the tab's keyboard: a result
   * keyboard gets the query and a search keyboard the suggestion fetcher before it is activated.
   */
  protected void switchToKeyboard(KeyboardType type) {
    InputBundle bundle = dispatcher.getLastActiveInputBundle();
    KeyboardLoadedReceiver switcher = new KeyboardLoadedReceiver(bundle);
    bundle.requestedKeyboardType = type;
    bundle.requestKeyboard(type, (loaded, keyboardDef, loadedType) -> {
      if (loaded instanceof AbstractSearchResultKeyboard) {
        ((AbstractSearchResultKeyboard) loaded).setQuery(query);
      } else if (loaded instanceof SearchKeyboard) {
        ((SearchKeyboard) loaded).suggestionFetcher = new SuggestionFetchController(
            context, locale, new SearchExtensionHolder(this), ExecutorProvider.get(context));
      }
      keyboard = loaded == null ? keyboard : loaded;
      switcher.onKeyboardReady(loaded, keyboardDef, loadedType);
      if (loaded instanceof SearchKeyboard) {
        prepareSearchKeyboard((SearchKeyboard) loaded);
      }
      InputConnectionProvider provider = loaded instanceof EditableKeyboard
          ? ((EditableKeyboard) loaded).getInputConnectionProvider() : null;
      if (provider != inputConnectionProvider && delegate != null) {
        // The input bundle restarts on the new connection with its prime keyboard, so the tab's
        // keyboard is asked for again.
        inputConnectionProvider = provider;
        delegate.updateInputConnectionProvider(provider, false);
        switchToKeyboard(type);
      }
    });
  }

  /** The search box shows the tab's hint and, while empty, the queries it offers. */
  protected void prepareSearchKeyboard(SearchKeyboard searchKeyboard) {
    CharSequence hint = getHint();
    if (hint != null && searchKeyboard.queryEditText != null) {
      searchKeyboard.queryEditText.setHint(hint);
    }
    if (searchKeyboard.getQuery().isEmpty()) {
      searchKeyboard.showOfferedQueries();
    }
  }

  /** What the empty search box offers: the queries searched last, then the tab's suggestions. */
  public List<Candidate> getOfferedQueries() {
    RecentQueryStore store = getRecentQueryStore();
    List<Candidate> offered = buildCandidates(store == null ? null : store.getQueries());
    List<Candidate> suggestions = getSuggestions();
    if (suggestions != null) {
      offered.addAll(suggestions);
    }
    return offered;
  }

  /** The time the tab was shown is recorded under its timer type, if it has one. */
  @Override
  public synchronized void closeExtensionView() {
    TimerType timerType = getTimerType();
    if (timerType != null && metrics != null && openedAt > 0) {
      metrics.recordDuration(timerType, SystemClock.elapsedRealtime() - openedAt);
    }
    openedAt = 0;
    super.closeExtensionView();
    // Closed while open (not by its deactivation), the tab lets its keyboard and its input
    // connection go: keys go to the input method's prime keyboard again.
    if (activated) {
      close();
      getDelegate().sendKeyEvent(ImeKeyEvent.fromKeyData(new KeyData(-10004, null, "prime")));
    }
  }

  @Override
  public void onDeactivate() {
    if (keyboard != null) {
      keyboard.onDeactivate();
    }
    if (inputConnectionProvider != null && delegate != null) {
      inputConnectionProvider = null;
      delegate.updateInputConnectionProvider(null, false);
    }
    super.onDeactivate();
  }

  @Override
  public IKeyboard getCurrentKeyboard() {
    return keyboard;
  }

  /** While the tab is open, its keyboard gets the event first, then {@link #onKey}. */
  @Override
  public boolean consumeEvent(Event event) {
    if (!activated) {
      return false;
    }
    if (keyboard != null && keyboard.consumeEvent(event)) {
      return true;
    }
    return onKey(ImeDelegateListener.toKeyEvent2(event));
  }

  /** Handles a key the keyboard left; false lets the input method have it. */
  public boolean onKey(ImeKeyEvent keyEvent) {
    KeyData keyData = keyEvent.getKeyData();
    if (keyData != null && keyData.code == SearchMessageCodes.SWITCH_TO_SEARCH_KEYBOARD) {
      switchToKeyboard(KeyboardType.fromName((String) keyData.data));
      return true;
    }
    if (keyData != null && keyData.code == SearchMessageCodes.INITIATE_SEARCH) {
      // The search runs on the tab's keyboard, opened again for the query, which the tab's
      // search model and its recent queries keep.
      query = (String) keyData.data;
      SearchModel searchModel = getSearchModel();
      if (searchModel != null) {
        searchModel.query = query;
      }
      RecentQueryStore store = getRecentQueryStore();
      if (store != null && query != null && !query.trim().isEmpty()) {
        store.add(query);
      }
      onActivate(ExtensionManager.ActivationSource.INTERNAL);
      return true;
    }
    return false;
  }

  /** The keyboard type the tab shows: a KeyboardType or a KeyEventKind. */
  protected Object getKeyboardType() {
    return null;
  }

  /** The id of the tab: its title's resource id, or a view id. */
  protected int getTitleResId() {
    return 0;
  }

  protected int getTabId() {
    return getTitleResId();
  }

  protected CharSequence getTitle() {
    int id = getTitleResId();
    return id == 0 || context == null ? null : context.getText(id);
  }

  protected ICorpusSelectorHelper createCorpusSelector() {
    return createSelectorHelper();
  }

  protected ICorpusSelectorHelper createSelectorHelper() {
    return createController();
  }

  protected IdGroups createController() {
    return null;
  }

  /** What the tab's search box shows while empty: the tab's title unless it names another. */
  protected CharSequence getHint() {
    return getTitle();
  }

  protected SearchModel getSearchModel() {
    return null;
  }

  protected List<Candidate> getCandidates() {
    return null;
  }

  protected List<Candidate> getSuggestions() {
    return null;
  }

  protected TimerType getTimerType() {
    return null;
  }

  /** Where the tab keeps the queries searched last. */
  protected RecentQueryStore getRecentQueryStore() {
    return null;
  }

  /** Shows the tab's candidates on its keyboard. */
  protected void prepareKeyboard() {
    List<Candidate> candidates = getCandidates();
    if (keyboard != null && candidates != null) {
      keyboard.appendTextCandidates(candidates, null, false);
    }
  }

  /** One candidate for each text, in order. */
  protected static List<Candidate> buildCandidates(List<String> texts) {
    List<Candidate> candidates = new ArrayList<>();
    if (texts != null) {
      for (String text : texts) {
        Candidate.Builder builder = new Candidate.Builder();
        builder.text = text;
        candidates.add(builder.build());
      }
    }
    return candidates;
  }

  /** One candidate for each text, its extra the view type that the search candidate list shows. */
  public static List<Candidate> toCandidates(List<String> texts, int viewType) {
    List<Candidate> candidates = new ArrayList<>();
    for (String text : texts) {
      Candidate.Builder builder = new Candidate.Builder();
      builder.text = text;
      builder.extra = viewType;
      candidates.add(builder.build());
    }
    return candidates;
  }

  /** The candidates shown after the fetched suggestions: none beyond them here. */
  public static List<Candidate> getAdditionalCandidates() {
    return new ArrayList<>();
  }

  public KeyDelegate getDelegate() {
    return new KeyDelegate(delegate);
  }

  /** The delegate in the form the tabs send keys in. */
  public static final class KeyDelegate {
    public final IOpenableExtensionDelegate delegate;

    public KeyDelegate(IOpenableExtensionDelegate delegate) {
      this.delegate = delegate;
    }

    /** Dispatches the key event as if a soft key sent it. */
    public void sendKeyEvent(ImeKeyEvent keyEvent) {
      delegate.getKeyboardDelegate().dispatchSoftKeyEvent(ImeDelegateListener.toEvent(keyEvent));
    }

    /**
     * Carries out a key no one consumed: what the input method composes is finished
     * (FINISH_INLINE_COMPOSING), then the key's text is committed to the app.
     */
    public void handleKeyData(KeyData keyData) {
      if (keyData.data instanceof CharSequence) {
        sendKeyEvent(ImeKeyEvent.fromKeyData(new KeyData(-10090, null, null)));
        delegate.commitTextToApp((CharSequence) keyData.data);
      }
    }
  }
}
