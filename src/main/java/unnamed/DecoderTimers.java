package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

/** The other decoders' timers; each is the {@link TimerType} of that name. */
public interface DecoderTimers {
  TimerType DECODE_HANDWRITING_INCREMENTAL = TimerType.DECODE_HANDWRITING_INCREMENTAL;
  TimerType DECODE_DELIGHT = TimerType.DECODE_DELIGHT;
  TimerType DECODE_JAPANESE_DECODER = TimerType.DECODE_JAPANESE_DECODER;
  TimerType DECODE_LSTM_GESTURE = TimerType.DECODE_LSTM_GESTURE;
}
