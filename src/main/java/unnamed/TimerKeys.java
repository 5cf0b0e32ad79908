package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

/** The theme timers; each is the {@link TimerType} of that name. */
public interface TimerKeys {
  TimerType THEME_PACKAGE_DOWNLOAD_TIME = TimerType.THEME_PACKAGE_DOWNLOAD_TIME;
}
