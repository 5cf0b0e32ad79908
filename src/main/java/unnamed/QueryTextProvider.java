/*
 * Supplies the current query text on request.
 */
package unnamed;

public interface QueryTextProvider {
	String getQueryText();
}
