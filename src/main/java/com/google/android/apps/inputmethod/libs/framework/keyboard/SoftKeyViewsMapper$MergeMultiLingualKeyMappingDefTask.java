package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyMappingDef;

/**
 * Running this task throws NoSuchMethodError from doInBackground on the worker thread, so
 * onPostExecute is never reached.
 */
public final class SoftKeyViewsMapper$MergeMultiLingualKeyMappingDefTask extends AsyncTask {
  // The callbacks of this task are not supported and always throw.
  @Override
  protected final void onCancelled(Object result) {
    throw new NoSuchMethodError();
  }

  @Override
  protected final void onPostExecute(Object result) {
    throw new NoSuchMethodError();
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    throw new NoSuchMethodError();
  }

  /** Listener notified with the result once the task is completed. */
  public interface Listener {
    /**
     * The listener receives the finished task together with its result.
     */
    void onComplete(AsyncTask<Void, Void, KeyMappingDef> task, KeyMappingDef result);
  }
}
