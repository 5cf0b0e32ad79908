package unnamed;

// Kind of corpus an extension belongs to.
public enum CorpusType {
    /**
     * ExtensionInfoPair.Info records one of these for each extension item.
     */
    ART_CORPUS,
    SEARCH_CORPUS,
}
