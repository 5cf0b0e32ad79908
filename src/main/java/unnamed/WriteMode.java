package unnamed;

/**
 * How a file sink opens its file; without APPEND the file is replaced.
 */
public enum WriteMode {
  APPEND
}
