/*
 * An EntryCallback implementation that adds no behaviour of its own.
 */
package unnamed;

public final class NullEntryCallback implements EntryCallback {
   NullEntryCallback() {
   }
}
