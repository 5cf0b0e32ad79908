package com.google.android.apps.inputmethod.libs.search.utils;

import java.io.IOException;
import java.util.List;

/**
 * Asks a server for the items of a request. A fetcher may keep where the last request's results
 * ended, so that asking again with the same query gives the next page; reset forgets it.
 */
public interface IServerResponseFetcher<T> {
  /**
   * The items for the request. Throws IOException when the server can't be reached, and
   * {@link unnamed.ServerException} when it answers with an error or an answer that can't be read.
   */
  List<T> fetch(SearchRequestData request) throws IOException;

  void reset();
}
