/*
 * Starts and cancels background suggestion fetches for one context, locale and search category.
 * Each query goes to a new SuggestionsFetchTask run through the executor provider. Only the most
 * recent task is kept, so cancel acts on the last fetch started.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Locale;

/**
 * Runs suggestion fetch tasks on the given executor.
 */
public class SuggestionFetchController {
    public final Context context;
    public final Locale locale;
    public final SearchCategory category;
    public final SearchExtensionHolder holder;
    public final ExecutorProvider executor;

    /**
     * The task last started by fetch; cancel sets it to null only if that task had not finished.
     */
    public SuggestionsFetchTask task;

    SuggestionFetchController(
            Context context,
            Locale locale,
            SearchCategory category,
            SearchExtensionHolder holder,
            ExecutorProvider executor) {
        this.context = context;
        this.locale = locale;
        this.category = category;
        this.holder = holder;
        this.executor = executor;
    }

    /**
     * Uses the WEB category.
     */
    public SuggestionFetchController(
            Context context,
            Locale locale,
            SearchExtensionHolder holder,
            ExecutorProvider executor) {
        this(context, locale, SearchCategory.WEB, holder, executor);
    }

    public void cancel() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            // With false, a task that is already running is not interrupted; it is only marked
            // cancelled.
            task.cancel(false);
            task = null;
        }
    }

    /**
     * Creates a new fetch task for the query and submits it to the executor.
     */
    public void fetch(String query) {
        task = new SuggestionsFetchTask(this, context, locale, category);
        executor.execute(task, 6, new String[]{query});
    }
}
