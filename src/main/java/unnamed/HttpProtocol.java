package unnamed;

/** The HTTP protocols a download client may speak. */
public enum HttpProtocol {
  HTTP_1_0,
  HTTP_1_1,
  SPDY_3,
  HTTP_2
}
