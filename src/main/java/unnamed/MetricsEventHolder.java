/*
 * Interface for metrics-event wrappers: read the state object and set an integer index.
 */
package unnamed;

public interface MetricsEventHolder {
    Object getState();

    void setFocusIndex(Integer num);
}
