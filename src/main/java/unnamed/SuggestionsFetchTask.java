/*
 * One-shot AsyncTask that fetches query suggestions from a server and appends them, with extra
 * candidates, to the search extension's keyboard. doInBackground builds a GET request from the
 * query and the fetcher's settings, then parses the JSON reply. A failure is recorded in error,
 * which makes onPostExecute skip the keyboard update. Each instance holds its own error and
 * fallback list.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

final class SuggestionsFetchTask extends AsyncTask {

	/**
	 * Stays null unless a fetch fails; once set on this instance it is never cleared.
	 */
	public ServerFailureKind error;

	public final SuggestionFetchController controller;

	public final SuggestionFetcher fetcher;

	/**
	 * Empty list returned when a fetch fails; nothing adds to it.
	 */
	public final List<String> suggestions = new ArrayList<String>();

	SuggestionsFetchTask(final SuggestionFetchController controller, final Context context,
	                     final Locale locale, final SearchCategory searchCategory) {
		this.controller = controller;
		fetcher = new SuggestionFetcher(context, locale, searchCategory);
	}

	/**
	 * Only the first parameter is used as the query. The URL carries the query plus client,
	 * format, source and language parameters.
	 */
	private final List<String> fetchSuggestions(final String... params) {
		try {
			final SuggestionFetcher fetcher = this.fetcher;
			final String query = params[0];
			final HttpRequestBuilder requestBuilder = HttpRequest.builder()
					.url(fetcher.suggestUrl.buildUpon()
							.appendQueryParameter("client", "gboardandroid")
							.appendQueryParameter("json", "1")
							.appendQueryParameter("q", query)
							.appendQueryParameter("ds", fetcher.sourceCode)
							.appendQueryParameter("hl", EmojiCategoryKey.forLocale(fetcher.locale).toString()).build()
							.toString());
			requestBuilder.contentType = "application/json";
			final HttpRequest request = requestBuilder.method(HttpMethod.GET).build();
			final byte[] responseBytes = fetcher.httpClient.execute(request).body().toByteArray();
			// An empty body is not an error: the result is an empty list, so onPostExecute still
			// appends the additional candidates.
			if (responseBytes.length == 0) {
				Logger.debug("SearchSuggestionFetcher", "No suggestions fetched from server for query [%s].", query);
				return new ArrayList<String>();
			}
			// Only the second element of the top-level array is parsed. For a reply like
			// ["cat",["cat","cats"]], the array ["cat","cats"] is the one handed to
			// parseSuggestions.
			final JSONArray suggestionsArray = new JSONArray(new String(responseBytes));
			return SuggestionFetcher.parseSuggestions(suggestionsArray.getJSONArray(1));
		} catch (MalformedURLException e) {
			error = ServerFailureKind.ILLEGAL_SERVER_REQUEST;
			Logger.debug("AsyncSuggestionsFetcher", e, "ILLEGAL_SERVER_REQUEST", new Object[0]);
		} catch (ServerException e) {
			error = ServerFailureKind.SERVER_ERROR;
			Logger.debug("AsyncSuggestionsFetcher", e, "SERVER_ERROR", new Object[0]);
		} catch (JSONException e) {
			error = ServerFailureKind.ILLEGAL_SERVER_RESPONSE;
			Logger.debug("AsyncSuggestionsFetcher", e, "ILLEGAL_SERVER_RESPONSE", new Object[0]);
		} catch (IOException e) {
			error = ServerFailureKind.CONNECTION_FAILURE;
			Logger.debug("AsyncSuggestionsFetcher", e, "CONNECTION_FAILURE",
					new Object[0]);
		}

		return suggestions;
	}

	@Override
	public final void onPostExecute(Object o) {
		final List<String> list = (List<String>) o;
		// After any failure no candidates are appended, not even the additional ones.
		if (error == null) {

			// The keyboard is looked up when the result arrives; if there is none, the result is
			// dropped.
			IKeyboard keyboard = controller.holder.extension.keyboard;
			if (keyboard != null) {

				final List<Candidate> asCandidates = AbstractSearchExtension.toCandidates(list, 1);
				asCandidates.addAll(AbstractSearchExtension.getAdditionalCandidates());

				keyboard.appendTextCandidates(asCandidates, null, false);
			}
		}
	}

	@Override
	public final Object doInBackground(Object[] objects) {
		return fetchSuggestions((String[]) objects);
	}
}
