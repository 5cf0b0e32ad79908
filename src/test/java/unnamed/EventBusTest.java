/*
 * Two tests drive the readiness registry and the metrics hub through their static entry points.
 * The first test requires and unrequires component tags one after another and records which
 * callbacks a listener hears. It checks this across a registration window and for a listener
 * registered after its tags are already required. The second test registers a recording handler
 * and logs two metric types through both MetricsHolder and EventBus.instance. It then unregisters
 * by class and checks that only the first matching call got through. Both registries are static,
 * so they hold state for the whole process.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event hub: readiness events reach listeners, metrics reach the handlers of their type. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
  @Test
  public void readinessListenerHearsTheCurrentStateAndItsChanges() {
    // Only A is required before registration, so the listener, which waits on both A and B, starts
    // not ready and records nothing when it registers.
    ComponentReadiness.requireComponents("EventBusTest_A");
    List<String> heard = new ArrayList<>();
    ComponentReadiness.ReadinessListener listener =
        new ComponentReadiness.ReadinessListener("EventBusTest_A", "EventBusTest_B") {
          @Override
          public void onReady() {
            heard.add("ready");
          }

          @Override
          public void onNotReady() {
            heard.add("not ready");
          }
        };
    listener.register();

    // Requiring B completes the pair, and the listener hears "ready".
    ComponentReadiness.requireComponents("EventBusTest_B");
    // Dropping A breaks the pair again, which gives "not ready".
    ComponentReadiness.unrequireComponents("EventBusTest_A");
    // Once the listener is unregistered, making the pair whole again records nothing more.
    listener.unregister();
    ComponentReadiness.requireComponents("EventBusTest_A");
    assertEquals(List.of("ready", "not ready"), heard);

    // A listener registered once the components are ready hears so at once.
    List<String> late = new ArrayList<>();
    new ComponentReadiness.ReadinessListener("EventBusTest_A") {
      @Override
      public void onReady() {
        late.add("ready");
      }
    }.register();
    assertEquals(List.of("ready"), late);
  }

  /** Records what it is given. */
  static final class RecordingHandler implements MetricsTypeHandler {
    /**
     * Collects the first parameter of each call, which is the key string the test logs.
     */
    final List<Object> keys = new ArrayList<>();

    @Override
    public void handle(MetricEvent type, Object[] params) {
      // Each call must carry at least one parameter.
      keys.add(params[0]);
    }

    @Override
    public MetricEvent[] getSupportedTypes() {
      // The hub routes only this type to the handler, so the IMS_CREATED call must never reach
      // handle.
      return new MetricEvent[] {MetricsTypes.SHARED_PREFERENCE_CHANGED};
    }
  }

  @Test
  public void metricsReachOnlyTheHandlersOfTheirType() {
    RecordingHandler handler = new RecordingHandler();
    EventBus.instance.register(handler);

    // As the framework logs them, through the hub's other name.
    MetricsHolder.getInstance().logMetrics(MetricsTypes.SHARED_PREFERENCE_CHANGED, "key1");
    MetricsHolder.getInstance().logMetrics(MetricsTypes.IMS_CREATED, "other");
    // Unregistering goes by class, not by instance, so the later key2 call finds no handler.
    EventBus.instance.unregister(RecordingHandler.class);
    EventBus.instance.logMetrics(MetricsTypes.SHARED_PREFERENCE_CHANGED, "key2");

    assertEquals(List.of("key1"), handler.keys);
  }
}
