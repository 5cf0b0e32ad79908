package unnamed;

/**
 * Areas in which a setup page can be rendered.
 */
public enum SetupPageArea {
  /**
   * Adding or reordering constants changes their ordinal values.
   */
  HEADER,
  BODY,
  POPUP
}
