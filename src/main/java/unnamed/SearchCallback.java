package unnamed;

/** What a search keyboard does when the user starts a search from its search box. */
public interface SearchCallback {
  void onSearchAction();
}
