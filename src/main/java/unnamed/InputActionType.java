/*
 * Four metric event kinds for input actions, with no extra state.
 */
package unnamed;

public enum InputActionType implements MetricEvent {
  SEND_USAGE_STATS,
  COMMIT_SUGGESTION,
  COMMIT_TEXT,
  SHOW_ZERO_QUERY_CANDIDATES,
  ;
}
