/*
 * Shows a GIF keyboard as a search extension. onCreate sets up advertising-id handling and, unless
 * tracking is disabled, registers an advertising-id task that onDestroy unregisters again. Default
 * queries and the recent-query store are built lazily and dropped on deactivation. A gif click is
 * shared into the current editor: sharing is retried without a package name, and a toast appears
 * if it still fails. Other events go to the base class. On activation the extension records the
 * gif tab, logs what opened it, and passes fromConversion to a GifKeyboard.
 */
package com.google.android.apps.inputmethod.libs.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;
import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.inputmethod.japanese.R;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.apps.inputmethod.libs.framework.module.ModuleDef;
import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;

import java.util.List;

import unnamed.SearchCallParams;
import unnamed.EditorInfoUtils;
import unnamed.ResourceUtils;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.FeatureFlags;
import unnamed.GifCorpusSelector;
import unnamed.DefaultCorpusSelector;
import unnamed.AdvertisingIdTask;
import unnamed.AdvertisingIdRequest;
import unnamed.AdvertisingIdManager;
import unnamed.AdvertisingIdListener;
import unnamed.AdvertisingIdHelper;
import unnamed.RecentQueryStore;
import unnamed.ArrayUtils;
import unnamed.DialogUtils;

/**
 * Gif keyboard extension.
 */
public class GifKeyboardExtension
        extends AbstractSearchExtension
        implements IGifKeyboardExtension {

    /**
     * Stays null until loadDefaultQueries first reads the resource array, and is reset on
     * deactivation so the array is read again later.
     */
    public List<String> defaultQueries = null;
    public RecentQueryStore recentQueryStore;
    /**
     * True only after an external activation from a non-search extension with a non-empty pending
     * query. Closing the view clears it.
     */
    public boolean fromConversion;

    // Whether tracking is enabled; decides whether the advertising id task is registered.
    public boolean trackingEnabled;

    @Override
    public synchronized void onCreate(Context context, Context inputMethodAwareContext, ModuleDef moduleDef) {
    	super.onCreate(context, inputMethodAwareContext, moduleDef);

        AdvertisingIdManager adIdManager = AdvertisingIdManager.getInstance();

        Context ctx = this.context;
        SearchCallParams params = SearchCallParams.getInstance(ctx);
        // With the flag on, the listener is handed to SearchCallParams.execute. Otherwise
        // AdvertisingIdManager is initialised directly with the context.
        if (FeatureFlags.isAdvertisingIdEnabled()) {
            params.execute(
                    new AdvertisingIdListener(adIdManager, "AdvertisingIdProvider", ctx),
                    10);
        } else {
            AdvertisingIdManager.init(ctx);
        }

        // The advertising id task is only registered when tracking is enabled.
        trackingEnabled = !ResourceUtils.isTrackingDisabled(this.context);
        // The flag is kept in a field so that onDestroy unregisters the task only when this method
        // registered it.
        if (trackingEnabled) {
            MetricsHolder metricsHolder = MetricsHolder.getInstance();

            AdvertisingIdRequest adIdRequest = new AdvertisingIdRequest(
                    new AdvertisingIdHelper(this.context),
                    SearchCallParams.getInstance(this.context),
                    this.context.getResources().getString(R.string.search_url),
                    this.appName);

            // Registration and unregistration both lock AdvertisingIdTask.class, so they cannot
            // interleave across instances.
            synchronized (AdvertisingIdTask.class) {
                metricsHolder.register(new AdvertisingIdTask(adIdRequest));
            }
        }
    }

    @Override
    protected final ICorpusSelectorHelper createCorpusSelector() {
        // The selector depends on currentTabId at call time: the search keyboard tab gets the
        // default selector and any other tab gets the gif selector.
        return currentTabId == R.id.ext_search_keyboard ?
                new DefaultCorpusSelector() : new GifCorpusSelector(context);
    }

    @Override
    protected final KeyboardType getKeyboardType() {
        return KeyboardType.SEARCH_RESULT;
    }

    @Override
    protected final int getTabId() {
        return R.id.ext_gif_keyboard_top;
    }

    @Override
    protected final List<Candidate> getCandidates() {
        // Candidates and suggestions come from the same default queries.
        return buildCandidates(loadDefaultQueries());
    }

    @Override
    protected final List<Candidate> getSuggestions() {
        return buildCandidates(loadDefaultQueries());
    }

    private List<String> loadDefaultQueries() {
        if (defaultQueries == null) {
            defaultQueries = ArrayUtils.toList(
                    context.getResources().getStringArray(R.array.search_extension_default_queries));
        }
        return defaultQueries;
    }

    @Override
    protected final TimerType getTimerType() {
        return TimerType.GIF_EXTENSION_SHOWN_TIME;
    }

    @Override
    protected final CharSequence getTitle() {
        return context.getResources().getString(R.string.gif_extension_title);
    }

    @Override
    protected final RecentQueryStore getRecentQueryStore() {
        if (recentQueryStore == null) {
            // Built on first use with the locale current at that moment. onDeactivate drops it, so
            // the next use builds a new store with the then-current locale.
            recentQueryStore =
                    new RecentQueryStore(context, "gif_recent_queries_%s", locale, 3);
        }
        return recentQueryStore;
    }

    @Override
    public boolean consumeEvent(Event event) {
        KeyData kd = event.getKeyData();
        // -300006 is the key code of a gif click.
        if (kd == null || kd.code != -300006) {
            // Not a gif click: delegate to super
            return super.consumeEvent(event);
        }

        // A gif was clicked: handle it here
        GifImage gif = (GifImage) kd.data;
        // A null payload is logged and still reported as consumed, so the event never reaches the
        // base class.
        if (gif == null) {
            Logger.logError("GifKeyboardExtension", "Internal Error: Should not pass a null keydata", new Object[0]);
            return true;
        }

        String packageName = EditorInfoUtils.packageName;
        // The first attempt targets the editor's package. A retry with null happens only when that
        // attempt fails and a package name was present.
        boolean shared = DialogUtils.shareGif(gif, context, delegate, packageName);
        if (!shared && !TextUtils.isEmpty(packageName)) {
            // Retry without a package name
            shared = DialogUtils.shareGif(gif, context, delegate, null);
        }
        if (!shared) {
            // Sharing failed: tell the user.
            Toast.makeText(context,
                    context.getString(EditorInfoUtils.packageName.equalsIgnoreCase(packageName) ?
                            R.string.gif_share_received_msg : R.string.gif_share_unsupported_msg),
                    Toast.LENGTH_SHORT).show();
        }
        // Every gif click returns true, whether or not sharing succeeded.
        return true;
    }

    @Override
    public synchronized void closeExtensionView() {
        // Cleared before the base class closes the view, so the flag does not carry over into the
        // next activation.
        fromConversion = false;
        super.closeExtensionView();
    }

    @Override
    public final void onActivate(ExtensionManager.ActivationSource source) {
        super.onActivate(source);
        // The preference is skipped while the search keyboard tab is current, so only a gif tab is
        // remembered for reopening.
        if (currentTabId != R.id.ext_search_keyboard) {
            // We save the last open gif tab to be able to reopen this one in the next activation
            preferences.putString("PREF_LAST_ACTIVE_TAB", IGifKeyboardExtension.class.getName());
        }

        // Only external activations are logged. Internal ones keep the previous fromConversion
        // value.
        if (source == ExtensionManager.ActivationSource.EXTERNAL) {
            // Compute what originated the GIF widget
            IOpenableExtension previousExtension = delegate.getPreviousOpenableExtension();
            // Example: if the previous extension is not a search extension and query is "hi",
            // fromConversion becomes true and CONV2GIF_CLICKED is logged. With an empty query it
            // becomes false and nothing extra is logged.
            if (!(previousExtension instanceof AbstractSearchExtension)) {
                // Opened with a pending query
                fromConversion = (!TextUtils.isEmpty(query));
                if (fromConversion) {
                    metrics.logMetrics(MetricsType.CONV2GIF_CLICKED);
                }
            } else {
                if (((AbstractSearchExtension) previousExtension).getTabId() ==
                        R.id.ext_search_keyboard) {
                    // We originated from the search keyboard
                    metrics.logMetrics(MetricsType.GIF_SELECTOR_IN_SEARCH_CLICKED);
                } else {
                    // We originated from another search extension
                    metrics.logMetrics(MetricsType.GIF_SELECTOR_IN_ART_EXTENSION_CLICKED);
                }
                fromConversion = false;
            }

            // The editor's package and the locale's language tag are each sent as null when
            // delegate or locale is missing.
            metrics.logMetrics(MetricsType.GIF_KEYBOARD_OPENED,
                    delegate == null ? null : delegate.getCurrentInputEditorInfo().packageName,
                    locale == null ? null : LanguageTag.fromLocale(locale).toString(),
                    fromConversion);
        }

        // The state change is applied only to a GifKeyboard, and prepareKeyboard runs before it.
        if (keyboard instanceof GifKeyboard) {
            prepareKeyboard();
            keyboard.changeState(256L, fromConversion);
        }
    }

    @Override
    public void dump(Printer p) {
        p.println("\nGifKeyboardExtension");
        p.println("activated = " + activated);
    }

    @Override
    public synchronized void onDeactivate() {
        super.onDeactivate();
        // Releasing the lazily built data makes the next activation rebuild it from the current
        // resources and locale.
        recentQueryStore = null;
        defaultQueries = null;
    }
    
    @Override
    public void onDestroy() {
        // This mirrors the registration in onCreate and uses the same lock.
        if (trackingEnabled) {
            MetricsHolder metricsHolder = MetricsHolder.getInstance();
            synchronized (AdvertisingIdTask.class) {
                metricsHolder.unregister(AdvertisingIdTask.class);
            }
        }
        // The base class is torn down last, after the task has been removed.
        super.onDestroy();
    }
}
