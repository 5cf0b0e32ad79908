/*
 * Runs two separate dispatch paths behind one shared instance. Posting an ordinary object records
 * it as the newest of its exact runtime class and, if it is an Event, hands it to a copy of that
 * class's registrations. Registering replays the recorded event straight away, so a late listener
 * still learns the current state. Metrics events and durations skip that map and go to a
 * copy-on-write handler list, where a handler is called only for the types its own supported-types
 * array lists. Event state is guarded by the bus monitor, and listeners are called outside it.
 */
package unnamed;

import android.util.Printer;

import com.google.android.apps.inputmethod.libs.framework.core.IDumpable;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.IMetricsProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.ITimerProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The app's event and metrics hub.
 *
 * <p>Events: the last event posted of each class is kept; a listener registered for a class is
 * given that event at once, then every later one, on its executor (or the posting thread).
 *
 * <p>Metrics: registered handlers and processors are given each metrics event and duration of the
 * types they support.
 */
public class EventBus extends MetricsLogger implements IMetrics {
  /**
   * The shared bus is a MetricsHolder, so MetricsHolder must be EventBus or a subclass of it; the
   * protected constructor allows such a subclass.
   */
  public static final EventBus instance = new MetricsHolder();
  /**
   * The same object as instance under a second name, so both fields see the same registrations and
   * last events.
   */
  public static final EventBus INSTANCE = instance;

  /** Told of each event of the classes it is registered for. */
  public interface Listener {
    void onEvent(Event event);
  }

  private static final class Registration {
    final Listener listener;
    final Executor executor;

    Registration(Listener listener, Executor executor) {
      this.listener = listener;
      this.executor = executor;
    }

    /**
     * With a null executor the listener runs on the posting or registering thread before the call
     * returns; otherwise the call is queued and may run after it.
     */
    void deliver(final Event event) {
      if (executor == null) {
        listener.onEvent(event);
      } else {
        executor.execute(() -> listener.onEvent(event));
      }
    }
  }

  /**
   * Keyed by exact runtime class, so posting a subclass neither replaces nor reaches its
   * superclass's entry; any posted object is kept, not only Events.
   */
  private final Map<Class<?>, Object> lastEvents = new HashMap<>();
  /**
   * Guarded by this bus. Post and register copy or read what they need under the lock, so a
   * listener may register or unregister from inside a callback.
   */
  private final Map<Class<?>, List<Registration>> listeners = new HashMap<>();
  /**
   * Copy-on-write, so the metrics loops iterate a snapshot without locking, and unregister may
   * remove while iterating.
   */
  private final List<Object> handlers = new CopyOnWriteArrayList<>();

  protected EventBus() {}

  public static EventBus getInstance() {
    return instance;
  }

  // ---- events

  /** The last event posted of the class, or null. */
  @SuppressWarnings("unchecked")
  public synchronized <T> T get(Class<T> eventClass) {
    // The cast holds because post stores each object under its own getClass, which is the key
    // asked for here.
    return (T) lastEvents.get(eventClass);
  }

  /**
   * Keeps the event as the last of its class and gives it to that class's listeners; a metrics
   * event goes to the metrics handlers instead.
   */
  public void post(Object event) {
    // Metrics events are not kept, so get never returns one.
    if (event instanceof MetricEvent) {
      logMetrics((MetricEvent) event);
      return;
    }
    List<Registration> targets;
    synchronized (this) {
      // Kept even when the object is not an Event, so get can return it, but no listener receives
      // it.
      lastEvents.put(event.getClass(), event);
      List<Registration> registered = listeners.get(event.getClass());
      // The copy lets delivery run outside the lock on a fixed list, whatever listeners do
      // meanwhile.
      targets = registered == null ? null : new ArrayList<>(registered);
    }
    if (targets != null && event instanceof Event) {
      for (Registration registration : targets) {
        registration.deliver((Event) event);
      }
    }
  }

  /** Gives the metrics event, with its values, to the handlers of its type. */
  public void post(MetricEvent type, Object... args) {
    logMetrics(type, args);
  }

  public void register(Listener listener, Class<?> eventClass) {
    register(listener, eventClass, null);
  }

  /**
   * The replay uses the registration just added, so it goes through the same executor as later
   * events.
   */
  public void register(Listener listener, Class<?> eventClass, Executor executor) {
    Registration registration = new Registration(listener, executor);
    Object last;
    synchronized (this) {
      List<Registration> registered = listeners.get(eventClass);
      if (registered == null) {
        registered = new ArrayList<>();
        listeners.put(eventClass, registered);
      }
      // There is no duplicate check: registering the same listener twice for a class adds two
      // registrations, and it gets each event twice.
      registered.add(registration);
      last = lastEvents.get(eventClass);
    }
    if (last instanceof Event) {
      registration.deliver((Event) last);
    }
  }

  /**
   * Matches by identity and walks backwards so removals don't shift the indices still to visit.
   * Every registration of the listener for the class goes, whatever executor it used; an emptied
   * list stays in the map.
   */
  public synchronized void unregister(Listener listener, Class<?> eventClass) {
    List<Registration> registered = listeners.get(eventClass);
    if (registered != null) {
      for (int i = registered.size() - 1; i >= 0; i--) {
        if (registered.get(i).listener == listener) {
          registered.remove(i);
        }
      }
    }
  }

  // ---- metrics handlers

  /** Adds a metrics handler or processor, and tells a processor it is attached. */
  public void register(Object handler) {
    // Added before the lifecycle callbacks run. An object implementing several of these interfaces
    // gets each matching callback, in this order; adding it twice makes it receive every metric
    // twice.
    handlers.add(handler);
    if (handler instanceof IMetrics.IProcessor) {
      ((IMetrics.IProcessor) handler).onAttached();
    }
    if (handler instanceof TimingHandler) {
      ((TimingHandler) handler).onRegistered();
    }
    if (handler instanceof TimingListener) {
      ((TimingListener) handler).onStart();
    }
    if (handler instanceof MetricsHandler) {
      ((MetricsHandler) handler).onRegistered();
    }
  }

  public void addHandler(Object handler) {
    register(handler);
  }

  public void addProcessor(IMetrics.IProcessor processor) {
    register(processor);
  }

  /** Removes every handler of the class, telling each it is detached. */
  public void unregister(Class<?> handlerClass) {
    // Matches the exact class, not subclasses. Each occurrence is removed once, because remove
    // only returns true while the handler is still in the list, so a handler added twice is
    // removed and told it is detached twice.
    for (Object handler : handlers) {
      if (handler.getClass() != handlerClass || !handlers.remove(handler)) {
        continue;
      }
      if (handler instanceof IMetrics.IProcessor) {
        ((IMetrics.IProcessor) handler).onDetached();
      }
      if (handler instanceof TimingHandler) {
        ((TimingHandler) handler).onUnregistered();
      }
      if (handler instanceof TimingListener) {
        ((TimingListener) handler).flush();
      }
      if (handler instanceof MetricsHandler) {
        ((MetricsHandler) handler).onUnregistered();
      }
    }
  }

  public void removeProcessor(Class<?> processorClass) {
    unregister(processorClass);
  }

  /**
   * Compares by reference, which suits enum constants; a null array means no types.
   */
  private static boolean contains(Object[] types, Object type) {
    if (types != null) {
      for (Object each : types) {
        if (each == type) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean canLogMetrics(MetricsType metricsType) {
    for (Object handler : handlers) {
      if ((handler instanceof IMetricsProcessor
              && contains(((IMetricsProcessor) handler).getSupportedMetricsTypes(), metricsType))
          || (handler instanceof MetricsTypeHandler
              && contains(((MetricsTypeHandler) handler).getSupportedTypes(), metricsType))
          || (handler instanceof MetricsHandler
              && contains(((MetricsHandler) handler).getMetricsTypes(), metricsType))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void logMetrics(MetricsType metricsType, Object... args) {
    // The cast requires each type passed in to be a MetricEvent as well; one that isn't throws
    // ClassCastException.
    logMetrics((MetricEvent) metricsType, args);
  }

  /** Gives the event to each handler that supports its type. */
  public void logMetrics(MetricEvent type, Object... args) {
    for (Object handler : handlers) {
      // A handler implementing more than one of these interfaces is called once per interface
      // whose type list matches, so it can get the same event up to three times.
      if (handler instanceof IMetricsProcessor && type instanceof MetricsType) {
        IMetricsProcessor processor = (IMetricsProcessor) handler;
        if (contains(processor.getSupportedMetricsTypes(), type)) {
          processor.processMetrics((MetricsType) type, args);
        }
      }
      if (handler instanceof MetricsTypeHandler) {
        MetricsTypeHandler typeHandler = (MetricsTypeHandler) handler;
        if (contains(typeHandler.getSupportedTypes(), type)) {
          typeHandler.handle(type, args);
        }
      }
      if (handler instanceof MetricsHandler) {
        MetricsHandler metricsHandler = (MetricsHandler) handler;
        if (contains(metricsHandler.getMetricsTypes(), type)) {
          metricsHandler.handleMetrics(type, args);
        }
      }
    }
  }

  public void logEvent(MetricEvent type, Object... args) {
    logMetrics(type, args);
  }

  @Override
  public void recordDuration(TimerType timerType, long duration) {
    // The cast requires the timer type to be a MetricsEvent; the duration is the single value
    // given to each matching handler.
    logMetrics((MetricsEvent) timerType, duration);
  }

  /** Gives the duration to each timing handler that supports its type. */
  public void logMetrics(MetricsEvent timerType, long duration) {
    for (Object handler : handlers) {
      if (handler instanceof ITimerProcessor && timerType instanceof TimerType) {
        ITimerProcessor processor = (ITimerProcessor) handler;
        if (contains(processor.getSupportedDurationTypes(), timerType)) {
          processor.recordDuration((TimerType) timerType, duration);
        }
      }
      if (handler instanceof TimingHandler) {
        TimingHandler timingHandler = (TimingHandler) handler;
        if (contains(timingHandler.getTimingTypes(), timerType)) {
          timingHandler.handleTiming(timerType, duration);
        }
      }
      if (handler instanceof TimingListener) {
        TimingListener listener = (TimingListener) handler;
        if (contains(listener.getSupportedTypes(), timerType)) {
          listener.recordTiming(timerType, duration);
        }
      }
    }
  }

  @Override
  public void dump(Printer printer) {
    printer.println("EventBus");
    for (Object handler : handlers) {
      printer.println("  handler: " + handler.getClass().getName());
      if (handler instanceof IDumpable) {
        ((IDumpable) handler).dump(printer);
      }
    }
    synchronized (this) {
      for (Map.Entry<Class<?>, Object> entry : lastEvents.entrySet()) {
        printer.println("  last " + entry.getKey().getSimpleName() + ": " + entry.getValue());
      }
    }
  }
}
