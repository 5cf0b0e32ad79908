/*
 * Routes metrics calls either to methods on a target object, found by reflection, or to the shared
 * EventBus hub. The target constructor scans the target's public methods for MetricsTypeBind
 * annotations and maps each bound type to its methods. The log methods then invoke every method
 * bound to a type with the caller's arguments. The logMetric, logEvent and logState aliases go
 * through logMetrics, and the timer calls always post to the bus.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.metrics.MetricsTypeBind;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Logs metrics events and durations. Built on a target, it calls the target's methods bound to
 * each metrics type with {@link MetricsTypeBind}; built without one, it hands everything to the
 * {@link EventBus}.
 */
public class MetricsLogger {
  /** The types bound on the target, in method order. */
  public final MetricsType[] supportedMetricsTypes;
  private final Object target;
  private final Map<MetricsType, List<Method>> bindings = new EnumMap<>(MetricsType.class);

  public MetricsLogger() {
    this.target = null;
    this.supportedMetricsTypes = new MetricsType[0];
  }

  public MetricsLogger(Object target) {
    this.target = target;
    List<MetricsType> types = new ArrayList<>();
    for (Method method : target.getClass().getMethods()) {
      MetricsTypeBind bind = method.getAnnotation(MetricsTypeBind.class);
      if (bind == null) {
        continue;
      }
      List<MetricsType> bound = new ArrayList<>();
      // UNKNOWN means the annotation names no single type, so only its group types are bound.
      if (bind.metricsType() != MetricsType.UNKNOWN) {
        bound.add(bind.metricsType());
      }
      for (MetricsType type : bind.metricsTypeGroup()) {
        bound.add(type);
      }
      // A type named both singly and in the group is added twice here, so its method runs twice
      // per log call.
      for (MetricsType type : bound) {
        List<Method> methods = bindings.get(type);
        if (methods == null) {
          methods = new ArrayList<>();
          bindings.put(type, methods);
          // Types are recorded only when first seen, so supportedMetricsTypes lists each type
          // once, in the order getMethods returns methods, which Java does not fix.
          types.add(type);
        }
        methods.add(method);
      }
    }
    this.supportedMetricsTypes = types.toArray(new MetricsType[0]);
  }

  /** Calls the target's methods bound to the type with the arguments, or posts to the hub. */
  public void log(MetricsType type, Object... args) {
    if (target == null) {
      EventBus.instance.logMetrics(type, args);
      return;
    }
    List<Method> methods = bindings.get(type);
    // A type with no bound method is ignored silently.
    if (methods == null) {
      return;
    }
    for (Method method : methods) {
      try {
        method.invoke(target, args);
      } catch (IllegalAccessException | IllegalArgumentException e) {
        // Argument mismatches are only logged, and the next bound method is still tried.
        Logger.error("MetricsLogger", e, "Cannot call %s for %s", method.getName(), type);
      } catch (InvocationTargetException e) {
        // An exception thrown inside the bound method is rethrown unchecked, which skips the
        // remaining methods.
        throw new RuntimeException(e.getCause());
      }
    }
  }

  public void logMetrics(MetricEvent type, Object... args) {
    // Events that are not MetricsType go to the bus even when a target is set.
    if (type instanceof MetricsType && target != null) {
      log((MetricsType) type, args);
    } else {
      EventBus.instance.logMetrics(type, args);
    }
  }

  public void logMetric(MetricEvent type, Object... args) {
    logMetrics(type, args);
  }

  public void logEvent(MetricEvent type, Object... args) {
    logMetrics(type, args);
  }

  public void logState(MetricEvent type, Object... args) {
    logMetrics(type, args);
  }

  public void logTimer(MetricsEvent type, long duration) {
    // The duration is boxed and passed as the single vararg argument.
    EventBus.instance.logMetrics(type, duration);
  }

  public void logTiming(MetricsEvent type, long duration) {
    logTimer(type, duration);
  }

  public void logTime(MetricsEvent type, long duration) {
    logTimer(type, duration);
  }
}
