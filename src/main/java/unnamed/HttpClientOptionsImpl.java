/*
 * Holds four HTTP client flags as immutable value fields. It supplies value equality with any
 * HttpClientOptions, a matching hash code and a readable string form.
 */
package unnamed;

final class HttpClientOptionsImpl extends HttpClientOptions {
	public final boolean followRedirects;
	public final boolean retryFailedConnectionAttempts;
	public final boolean reportNetworkUsage;

	public final boolean manageCookies;

	HttpClientOptionsImpl(boolean followRedirects, boolean retryFailedConnectionAttempts, boolean reportNetworkUsage, boolean manageCookies) {
		this.followRedirects = followRedirects;
		this.retryFailedConnectionAttempts = retryFailedConnectionAttempts;
		this.reportNetworkUsage = reportNetworkUsage;
		this.manageCookies = manageCookies;
	}

	@Override
	public final boolean followRedirects() {
		return followRedirects;
	}

	@Override
	public final boolean retryFailedConnectionAttempts() {
		return retryFailedConnectionAttempts;
	}

	@Override
	public final boolean reportNetworkUsage() {
		return reportNetworkUsage;
	}

	@Override
	public final boolean manageCookies() {
		return manageCookies;
	}

	@Override
	public final String toString() {
		boolean redirects = followRedirects;
		boolean retry = retryFailedConnectionAttempts;
		boolean reportUsage = reportNetworkUsage;
		boolean cookies = manageCookies;
		// The capacity of 124 covers the 104 fixed characters plus up to five characters for each
		// of the four booleans ("false").
		StringBuilder sb = new StringBuilder(124);
		sb.append("HttpClientOptions{followRedirects=");
		sb.append(redirects);
		sb.append(", retryFailedConnectionAttempts=");
		sb.append(retry);
		sb.append(", reportNetworkUsage=");
		sb.append(reportUsage);
		sb.append(", manageCookies=");
		sb.append(cookies);
		sb.append("}");
		return sb.toString();
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			// Equality compares through the accessors, so this object can equal a different
			// HttpClientOptions implementation with the same four flag values.
			if (obj instanceof HttpClientOptions) {
				HttpClientOptions httpClientOptions = (HttpClientOptions) obj;
				if (!(followRedirects == httpClientOptions.followRedirects() && retryFailedConnectionAttempts == httpClientOptions.retryFailedConnectionAttempts() && reportNetworkUsage == httpClientOptions.reportNetworkUsage() && manageCookies == httpClientOptions.manageCookies())) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		// Each flag maps to 1231 for true or 1237 for false. The result is XORed into the running
		// value and multiplied by 1000003, in field order. The last flag is XORed in without a
		// final multiply. Example: with followRedirects true, the first step computes (1231 ^
		// 1000003) * 1000003 in int arithmetic, with overflow wrapping.
		int i = ((followRedirects ? 1231 : 1237) ^ 1000003) * 1000003;
		int i2 = ((retryFailedConnectionAttempts ? 1231 : 1237) ^ i) * 1000003;
		return ((reportNetworkUsage ? 1231 : 1237) ^ i2) * 1000003 ^ (!manageCookies ? 1237 : 1231);
	}
}
