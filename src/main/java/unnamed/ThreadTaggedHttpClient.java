package unnamed;

import android.content.Context;
import android.net.TrafficStats;

/**
 * HTTP client whose executions are counted under network-statistics thread tag 4. Its redirect,
 * retry and usage-reporting options come from feature flags, and cookie management is always on.
 */
public final class ThreadTaggedHttpClient {

	public final HttpClient httpClient;
	public final int threadStatsTag;

	public ThreadTaggedHttpClient(Context context) {
		this(context, 4);
	}

	private ThreadTaggedHttpClient(Context context, int i) {
		threadStatsTag = 4;
		// The application context, not the caller's context, is given to HttpClientImpl.
		context = context.getApplicationContext();
		Logger.trace();
		StringResolver resolver = FeatureFlags.instance;
		HttpClientOptions options = HttpClientOptions.builder()
				.followRedirects(resolver.getBoolean(2131427428))
				.retryFailedConnectionAttempts(resolver.getBoolean(2131427430))
				.reportNetworkUsage(resolver.getBoolean(2131427429))
				.manageCookies(true)
				.build();
		Logger.trace();
		httpClient = new HttpClientImpl(context, options);
	}

	public final HttpResponse execute(HttpRequest httpRequest) {
		try {
			// The tag applies to the calling thread for the duration of the request; clearing it
			// in finally leaves the thread untagged even when execute throws.
			TrafficStats.setThreadStatsTag(threadStatsTag);
			return httpClient.execute(httpRequest);
		} finally {
			TrafficStats.clearThreadStatsTag();
		}
	}
}
