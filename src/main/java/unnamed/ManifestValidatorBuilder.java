package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings of a {@link ManifestValidator}. */
public final class ManifestValidatorBuilder {
  public final Context context;
  /** The most bytes that the packs of one superpack may take. */
  public long quota;
  public SuperpacksEventLogger eventLogger;
  public ListeningScheduledExecutorService executor;
  public int maxValidationAttempts;
  public final Map<String, ManifestSource> manifestSources = new HashMap<>();
  public final List<PackProcessor> processors = new ArrayList<>();
  public final List<SearchDataSourceFactory> slices = new ArrayList<>();
  public SearchDataSourceFactory downloadFetcher;

  ManifestValidatorBuilder(Context context) {
    this.context = context;
  }

  /** Fetchers that serve some packs themselves, asked before the download fetcher. */
  public ManifestValidatorBuilder addSlices(List<SearchDataSourceFactory> slices) {
    this.slices.addAll(slices);
    return this;
  }

  public ManifestValidatorBuilder setDownloadFetcher(SearchDataSourceFactory downloadFetcher) {
    this.downloadFetcher = downloadFetcher;
    return this;
  }
}
