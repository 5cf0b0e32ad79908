/*
 * Forwards each click to the SearchBar given at construction by calling its b() method; the
 * clicked view is not used.
 */
package unnamed;

import android.support.v17.leanback.widget.SearchBar;
import android.view.View;

public final class SearchBarClickListener implements View.OnClickListener {
    public final SearchBar searchBar;

    public SearchBarClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View view) {
        SearchBar searchBar = this.searchBar;
        boolean flag = searchBar.s;
        searchBar.b();
    }
}
