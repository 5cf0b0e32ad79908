package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

/** The HMM decoder's timers; each is the {@link TimerType} of that name. */
public interface HmmDecoderTimers {
  TimerType DECODE_HMM_TYPING = TimerType.DECODE_HMM_TYPING;
  TimerType DECODE_HMM_GESTURE = TimerType.DECODE_HMM_GESTURE;
  TimerType DECODE_HMM_PREDICTION = TimerType.DECODE_HMM_PREDICTION;
  TimerType DECODE_HANDWRITING_HMM_INCREMENTAL = TimerType.DECODE_HANDWRITING_HMM_INCREMENTAL;
}
