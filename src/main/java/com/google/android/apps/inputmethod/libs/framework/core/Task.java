package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Base class for asynchronous tasks which notify their listeners when they
 * start and finish.
 * 
 * <ol>
 * <li>{@link #onPreExecute} runs on the caller thread.</li>
 * <li>{@link #doInBackground(Object...)} runs on a worker thread.</li>
 * <li>{@link #onPostExecute} runs on the caller thread.</li>
 * </ol>
 */
public abstract class Task<Progress> extends AsyncTask<Object, Progress, Boolean> {

    /**
     * The size is read once per pass, so listeners added during a callback are not called in that
     * pass.
     */
    public final ArrayList<TaskListener> listeners = new ArrayList<TaskListener>();

    /** Returns the result for callback. */
    public Object getResult() {
        // Passed to every onTaskFinished call. It is null unless overridden.
        return null;
    }

    @Override
    protected void onPreExecute() {
        final ArrayList<TaskListener> localListeners = listeners;
        final int length = localListeners.size();
        for (int i = 0; i < length; ++i) {
            localListeners.get(i).onTaskStart();
        }
    }

    @Override
    protected void onCancelled() {
        notifyListeners(false);
    }

    private void notifyListeners(boolean result) {
        final ArrayList<TaskListener> localListeners = listeners;
        final int length = localListeners.size();
        for (int i = 0; i < length; ++i) {
            localListeners.get(i).onTaskFinished(result, getResult());
        }
    }

    /**
     * Overrides AsyncTask's default, which would call onCancelled() as well, so listeners hear
     * once per cancel.
     */
    @Override
    protected void onCancelled(Boolean result) {
        notifyListeners(result != null && result.booleanValue());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null result counts as failure.
        notifyListeners(result != null && result.booleanValue());
    }

}
