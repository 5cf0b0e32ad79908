/*
 * Accumulates a selection string and its arguments for one key, and build passes them to Query.
 */
package unnamed;

import android.text.TextUtils;

public final class QueryBuilder {

    public final String key;
    public String selection;
    public String[] selectionArgs;

    public String orderBy;

    QueryBuilder(String key) {
        this.key = key;
    }

    public final QueryBuilder addSelection(String condition, String[] args, String linkTowithPrevious) {
        // Each new condition wraps what came before in parentheses: addSelection("a = ?", {"1"},
        // "AND") then addSelection("b = ?", {"2"}, "OR") gives "(a = ?) OR b = ?" with args {"1",
        // "2"}.
        this.selection =
                TextUtils.isEmpty(this.selection)
                        ? condition : "(" + this.selection + ") " + linkTowithPrevious + " " + condition;
        // Null args leave any earlier arguments untouched.
        if (args != null) {
            if (this.selectionArgs != null) {
                String[] combined = new String[this.selectionArgs.length + args.length];
                // Copy the existing arguments into the new array.
                System.arraycopy(this.selectionArgs, 0, combined, 0, this.selectionArgs.length);
                // Copy the new arguments into the new array.
                System.arraycopy(args, 0, combined, this.selectionArgs.length, args.length);
                args = combined;
            }

            this.selectionArgs = args;
        }

        return this;
    }

    public final Query build() {
        return new Query(key, selection, selectionArgs, orderBy);
    }
}
