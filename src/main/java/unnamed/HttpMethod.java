package unnamed;

/** The HTTP method of a request. */
public enum HttpMethod {
  GET
}
