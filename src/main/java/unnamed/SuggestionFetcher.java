/*
 * Prepares suggestion requests for one locale and category, and turns a suggest server's JSON
 * reply into display strings. The constructor reads the request address from a feature flag,
 * creates a thread-tagged HTTP client for the context, and picks a short source code from the
 * category. parseSuggestions works on the reply array, one element at a time.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.Html;

import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class SuggestionFetcher {
    public static final Uri SEARCH_URI = Uri.parse("https://www.google.com/complete/search");
    /** Where suggestions are asked for: the suggest_url flag. */
    public final Uri suggestUrl;
    public final String sourceCode;
    public final ThreadTaggedHttpClient httpClient;
    public final Locale locale;
    public SuggestionFetcher(Context context, Locale locale, SearchCategory category) {
        this.httpClient = new ThreadTaggedHttpClient(context);
        this.suggestUrl = Uri.parse(FeatureFlags.instance.getString(R.string.suggest_url));
        this.locale = locale;
        // Switches on ordinal position, so reordering SearchCategory constants changes the code
        // each category gets. For example, the constant at position 2 gets "yt", while position 0
        // and any position above 4 get the empty code.
        switch (category.ordinal()) {
            case 1:
                this.sourceCode = "i";
                break;
            case 2:
                this.sourceCode = "yt";
                break;
            case 3:
                this.sourceCode = "n";
                break;
            case 4:
                this.sourceCode = "sh";
                break;
            default:
                this.sourceCode = "";
        }
    }
    /**
     * Each entry is an array with the text at index 0 and the type at index 1. A missing type
     * counts as 0, and only type 0 entries are kept. Example: [["cat",0],["dog",5]] gives ["cat"],
     * and [["a&amp;b"]] gives ["a&b"] with a logged warning.
     */
    static List<String> parseSuggestions(JSONArray suggestions) throws JSONException {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < suggestions.length(); i++) {
            try {
                // getJSONArray throws if an element is not an array, such as a bare string. The
                // catch below logs the position and rethrows, so one malformed element aborts the
                // whole parse and no partial list is returned.
                JSONArray suggestion = suggestions.getJSONArray(i);
                // optInt returns the fallback -1 when index 1 is absent or cannot be read as a
                // number, and that value marks the type as missing.
                int suggestionType = suggestion.optInt(1, -1);
                if (suggestionType == -1) {
                    Logger.logFormatted(
                            "SearchSuggestionFetcher",
                            "Suggestion from server missing type. Defaulting to query type.");
                    suggestionType = 0;
                }
                if (suggestionType == 0) {
                    // Decode HTML entities in the suggestion text.
                    result.add(Html.fromHtml(suggestion.getString(0)).toString());
                } else {
                    // An unknown type is logged and skipped, so the remaining elements are still
                    // parsed.
                    Logger.logFormatted("SearchSuggestionFetcher", "Unknown suggestion type: %s", suggestionType);
                    Logger.trace();
                }
            } catch (JSONException e) {
                Logger.logThrowable("SearchSuggestionFetcher", e,
                        "Could not parse suggestion at position %d: ", i);
                Logger.trace();
                throw e;
            }
        }
        return result;
    }
}
