/*
 * Category of search, passed to the suggestion fetcher when a fetch task is created.
 */
package unnamed;

public enum SearchCategory {
	WEB,
	IMAGE,
	YOUTUBE,
	NEWS,
	SHOPPING
}
