/*
 * Immutable HTTP request value with body, headers, content type, method and URL. It supplies value
 * equality with any HttpRequest, a matching hash code and a string form. Body, headers and content
 * type may be null; method and URL are dereferenced in equals, hashCode and toString building, so
 * they must be non-null.
 */
package unnamed;

final class HttpRequestImpl extends HttpRequest {
	/**
	 * body() returns the body given at construction, which may be null.
	 */
	public final ColumnKind body;
	public final ImmutableMap<String, String> headers;

	public final String contentType;

	public final HttpMethod method;

	public final String url;

	HttpRequestImpl(ColumnKind columnKind, ImmutableMap<String, String> multimap, String str, HttpMethod httpMethod, String str2) {
		body = columnKind;
		headers = multimap;
		contentType = str;
		method = httpMethod;
		url = str2;
	}

	@Override
	public final ColumnKind body() {
		return body;
	}

	@Override
	public final ImmutableMap<String, String> headers() {
		return headers;
	}

	@Override
	public final String contentType() {
		return contentType;
	}

	@Override
	public final HttpMethod method() {
		return method;
	}

	@Override
	public final String url() {
		return url;
	}

	@Override
	public final String toString() {
		String valueOf = String.valueOf(body);
		String valueOf2 = String.valueOf(headers);
		String str = contentType;
		String valueOf3 = String.valueOf(method);
		String str2 = url;
		// The 57 is the length of the fixed labels and braces appended below. String.valueOf turns
		// a null content type into "null", which is the same four characters that append writes.
		StringBuilder sb = new StringBuilder(((((((String.valueOf(valueOf).length() + 57) + String.valueOf(valueOf2).length()) + String.valueOf(str).length()) + String.valueOf(valueOf3).length()) + String.valueOf(str2).length())));
		sb.append("HttpRequest{body=");
		sb.append(valueOf);
		sb.append(", headers=");
		sb.append(valueOf2);
		sb.append(", contentType=");
		sb.append(str);
		sb.append(", method=");
		sb.append(valueOf3);
		sb.append(", url=");
		sb.append(str2);
		sb.append("}");
		return sb.toString();
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			if (obj instanceof HttpRequest) {
				HttpRequest httpRequest = (HttpRequest) obj;
				// The null checks apply only to body, headers and contentType; a null method or
				// url here throws NullPointerException.
				if (!((body == null ? httpRequest.body() == null : body.equals(httpRequest.body())) && (headers == null ? httpRequest.headers() == null : headers.equals(httpRequest.headers())) && (contentType == null ? httpRequest.contentType() == null : contentType.equals(httpRequest.contentType())) && method.equals(httpRequest.method()) && url.equals(httpRequest.url()))) {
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
		int hashCode = body == null ? 0 : body.hashCode();
		int hashCode2 = headers == null ? 0 : headers.hashCode();
		// Fields are folded in the order body, headers, contentType, method, url. A null optional
		// field contributes 0, and each step multiplies by 1000003 before the next XOR.
		return ((((((((hashCode2 ^ ((hashCode ^ 1000003) * 1000003)) * 1000003) ^ (contentType == null ? 0 : contentType.hashCode())) * 1000003) ^ method.hashCode()) * 1000003) ^ url.hashCode()));
	}
}
