package unnamed;

import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Times the opening of an extension, from the open request until its view is shown. Extensions
 * are timed when {@link #timerTypes} has their class name: the first timer type is used the first
 * time a class opens, the second after that.
 */
public final class OpenTimer {
  public static final Map<String, Pair<TimerType, TimerType>> timerTypes = new HashMap<>();

  public final Set<Class<?>> openedClasses = new HashSet<>();
  public Class<?> timedClass;
  public long startTime;
  public TimerType timerType = TimerType.UNKNOWN;
}
