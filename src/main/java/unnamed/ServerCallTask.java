package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.search.utils.AsyncServerCallExecutor;
import com.google.android.apps.inputmethod.libs.search.utils.SearchRequestData;

import java.io.IOException;
import java.util.List;

/**
 * Runs one request of an {@link AsyncServerCallExecutor} off the UI thread, then hands its
 * delegate the items, or the kind of failure: no connection, or a server error. A cancelled task
 * hands nothing.
 */
public final class ServerCallTask extends AsyncTask<SearchRequestData, Void, List> {
  public final AsyncServerCallExecutor executor;
  public AsyncServerCallExecutor.ErrorState error;

  public ServerCallTask(AsyncServerCallExecutor executor) {
    this.executor = executor;
  }

  @Override
  protected List doInBackground(SearchRequestData... requests) {
    try {
      return executor.fetcher.fetch(requests[0]);
    } catch (IOException e) {
      Logger.debug("ServerCallTask", e, "CONNECTION_FAILURE", new Object[0]);
      error = AsyncServerCallExecutor.ErrorState.CONNECTION_FAILURE;
    } catch (ServerException e) {
      Logger.debug("ServerCallTask", e, "SERVER_ERROR", new Object[0]);
      error = AsyncServerCallExecutor.ErrorState.SERVER_ERROR;
    }
    return null;
  }

  @Override
  protected void onPostExecute(List result) {
    if (error != null) {
      executor.delegate.onError(error);
    } else {
      executor.delegate.onResult(result);
    }
  }
}
