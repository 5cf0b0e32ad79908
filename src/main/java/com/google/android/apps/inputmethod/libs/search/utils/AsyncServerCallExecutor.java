/*
 * Carries what one server search call needs: a delegate, a response fetcher, the call parameters
 * and the current background task. cancel() stops an unfinished task and reset() cancels it, then
 * resets the fetcher. The delegate gets either a list of results or one of three error states.
 */
package com.google.android.apps.inputmethod.libs.search.utils;

import android.os.AsyncTask;

import java.util.List;

import unnamed.ServerCallTask;
import unnamed.SearchCallParams;

public final class AsyncServerCallExecutor<T>
{
  public final Delegate delegate;
  public IServerResponseFetcher<T> fetcher;
  public SearchCallParams params;
  public ServerCallTask fetchTask;

  public AsyncServerCallExecutor(Delegate paramDelegate, IServerResponseFetcher<T> paramIServerResponseFetcher, SearchCallParams paramSearchCallParams)
  {
    this.delegate = paramDelegate;
    this.fetcher = paramIServerResponseFetcher;
    this.params = paramSearchCallParams;
  }

  public final void reset()
  {
    cancel();
    this.fetcher.reset();
  }

  public final void cancel()
  {
    // A null or finished task is left alone; cancel(false) does not interrupt a task that is
    // already running.
    if ((this.fetchTask != null) && (this.fetchTask.getStatus() != AsyncTask.Status.FINISHED))
      this.fetchTask.cancel(false);
  }

  public static abstract interface Delegate<T>
  {
    public abstract void onError(AsyncServerCallExecutor.ErrorState paramErrorState);

    public abstract void onResult(List<T> paramList);
  }

  public static enum ErrorState
  {
    CONNECTION_FAILURE,
    NO_RESULTS,
    SERVER_ERROR
  }
}
