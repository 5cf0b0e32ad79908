package unnamed;

import android.support.v17.leanback.widget.SearchBar;
import android.text.TextUtils;

public final class SearchBarTextSync implements Runnable {
    public final SearchBar searchBar;

    public SearchBarTextSync(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void run() {
        // Copies the editor's current text into the bar when it has changed.
        SearchBar bar = this.searchBar;
        String text = this.searchBar.b.getText().toString();
        // TextUtils.equals tolerates a null bar.d; d is written only when the text actually
        // differs.
        if(!TextUtils.equals(bar.d, text)) {
            bar.d = text;
        }

    }
}
