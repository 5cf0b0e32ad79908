package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

/** The extensions' timers; each is the {@link TimerType} of that name. */
public interface ExtensionTimers {
  TimerType SEARCH_EXTENSION_SHOWN_TIME = TimerType.SEARCH_EXTENSION_SHOWN_TIME;
  TimerType GIF_EXTENSION_SHOWN_TIME = TimerType.GIF_EXTENSION_SHOWN_TIME;
  TimerType EMOJI_SEARCH_EXTENSION_SHOWN_TIME = TimerType.EMOJI_SEARCH_EXTENSION_SHOWN_TIME;
}
