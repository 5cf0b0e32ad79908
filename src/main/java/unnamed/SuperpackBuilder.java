package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SuperpackBuilder {
  public final String name;
  public final boolean lazy;
  public List<SearchDataSourceFactory> packs;
  public int version = 0;
  public int maxAgeSeconds = 0;

  public SuperpackBuilder(String name, boolean lazy) {
    this.name = name;
    this.lazy = lazy;
  }

  /**
   * The list is created on the first add, so a builder that never adds a pack yields null slices.
   */
  public final SuperpackBuilder addPack(SearchDataSourceFactory slice) {
    if (packs == null) {
      packs = new ArrayList<>();
    }
    packs.add(slice);
    return this;
  }

  /** The fetcher that serves the superpack's manifest: one of its slices. */
  public final SuperpackBuilder withManifestFetcher(SearchDataSourceFactory fetcher) {
    return addPack(fetcher);
  }

  /** The fetcher that serves the superpack's search data: one of its slices. */
  public final SuperpackBuilder withSearchFetcher(SearchDataSourceFactory fetcher) {
    return addPack(fetcher);
  }

  public final SuperpackBuilder withDefaultMaxAge() {
    // 300 seconds, i.e. five minutes.
    this.maxAgeSeconds = 300;
    return this;
  }

  public final Superpack build() {
    return new Superpack(this);
  }
}
