package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.DefaultPreferenceValueParser;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import unnamed.ResourceUtils;
import unnamed.Logger;
import unnamed.SoundEnabledListener;
import unnamed.HapticEnabledListener;
import unnamed.VibrationDurationListener;
import unnamed.FeedbackVolumeListener;

/**
 * A class for playing sounds and haptic feedback on key press.
 */
public class PressEffectPlayer {
  public boolean soundEnabled;
  public boolean hapticEnabled;
  public final int defaultVibrationDuration;
  public int vibrationDuration;
  public float feedbackVolume;

  public final AudioManager audioManager;
  public final Vibrator vibrator;
  public final Preferences preferences;

  public final SharedPreferences.OnSharedPreferenceChangeListener soundEnabledListener;
  public final SharedPreferences.OnSharedPreferenceChangeListener hapticEnabledListener;
  public final SharedPreferences.OnSharedPreferenceChangeListener vibrationDurationListener;
  public final SharedPreferences.OnSharedPreferenceChangeListener feedbackVolumeListener;

  public int lastHapticType = -1;
  public long lastHapticTime;

  /** {@link HapticFeedbackType} represents the type of haptic feedback. */
  public @interface HapticFeedbackType {}

  /**
   * volatile is needed for the double-checked locking below. Without it, another thread could see
   * a reference to a partly constructed player.
   */
  public static volatile PressEffectPlayer instance;

  /** Returns the singleton instance of {@link PressEffectPlayer}. */
  public static PressEffectPlayer getInstance(Context context) {
    if (instance == null) {
      synchronized (PressEffectPlayer.class) {
        if (instance == null) {
          // The application context is kept so the long-lived singleton does not hold on to a
          // shorter-lived context.
          instance = new PressEffectPlayer(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private PressEffectPlayer(Context context) {
    this((AudioManager) context.getSystemService(Context.AUDIO_SERVICE),
        (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE),
        Preferences.getInstance(context), context);
  }

  private PressEffectPlayer(AudioManager audioManager,
      Vibrator vibrator, Preferences preferences, Context context) {
    this.preferences = preferences;
    this.audioManager = audioManager;
    this.vibrator = vibrator;
    soundEnabled = this.preferences.getBoolean(2131821311, false);
    hapticEnabled = this.preferences.getBoolean(2131821315, false);

    Resources resources = context.getResources();
    new DefaultPreferenceValueParser(resources);
    // -1 is the fallback when no default is given. performHapticFeedback treats -1 as "no default
    // duration". A non-integer value makes parseInt throw NumberFormatException.
    defaultVibrationDuration = Integer.parseInt(DefaultPreferenceValueParser.resolveArray(
        resources, 2131361844, Integer.toString(-1)));
    // A stored preference overrides the resource default.
    vibrationDuration = this.preferences.getInt(2131821383, defaultVibrationDuration);

    feedbackVolume = this.preferences.getFloat(2131821375);

    // Each listener is kept in a final field so it stays reachable as long as this player.
    soundEnabledListener = new SoundEnabledListener(this);
    this.preferences.registerListener(soundEnabledListener, 2131821311);

    hapticEnabledListener = new HapticEnabledListener(this);
    this.preferences.registerListener(hapticEnabledListener, 2131821315);

    vibrationDurationListener = new VibrationDurationListener(this);
    this.preferences.registerListener(vibrationDurationListener, 2131821383);

    feedbackVolumeListener = new FeedbackVolumeListener(this);
    this.preferences.registerListener(feedbackVolumeListener, 2131821375);
  }

  /**
   * On key pressed.
   *
   * @param view the view on which key is pressed. Used for performing haptic
   *        feedback if needed.
   * @param keyData the key being pressed. Used for fetching a sound effect to play. If {@code
   *        null} is passed, the default sound effect is used instead. This argument can be null.
   */
  public final void onKeyPress(View view, KeyData keyData) {
    if (soundEnabled) {
      if (keyData != null) {
        switch (keyData.code) {
          case KeyEvent.KEYCODE_DEL:
            playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
            break;
          case KeyEvent.KEYCODE_ENTER:
            playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
            break;
          case KeyEvent.KEYCODE_SPACE:
            playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
            break;
          default:
            playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            break;
        }
      } else {
        playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
      }
    }
    // Haptic feedback is attempted whether or not sound is enabled.
    performHapticFeedback(view, 0);
  }

  /**
   * A duration is custom only when it differs from the resource default. For example, default 20
   * and stored 20 give false; stored 35 gives true.
   */
  private final boolean hasCustomVibrationDuration() {
    return defaultVibrationDuration != vibrationDuration;
  }

  private final void playSoundEffect(int fxType) {
      audioManager.playSoundEffect(fxType, feedbackVolume);
  }

  /** Performs a haptic feedback. */
  public final void performHapticFeedback(View view, int feedbackType) {
    if (view == null) {
      return;
    }

    switch (feedbackType) {
      case 0:
        if (canPerformHaptics()) {
          if (shouldPerformHaptic(0, true)) {
            // Use the view's key press haptic unless a vibration duration is configured.
            boolean hasDefaultVibrationDuration = defaultVibrationDuration != -1;
            // The view's own key tap is used when there is no vibrator or no duration is
            // configured. Otherwise the vibrator runs only for a positive duration, so a duration
            // of 0 or less gives no feedback. For example, default -1 and stored -1 give
            // KEYBOARD_TAP, while stored 30 vibrates for 30 ms.
            if (vibrator == null || !(hasDefaultVibrationDuration || hasCustomVibrationDuration())) {
              view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            } else if (vibrationDuration > 0) {
              vibrator.vibrate(vibrationDuration);
            }
          }
        }
        break;
      case 1:
        // This type always uses the view's haptic constant, so it is skipped whenever a custom
        // vibration duration is set.
        if (hapticEnabled && ResourceUtils.nativeHapticAvailable && !hasCustomVibrationDuration()
            && ResourceUtils.hapticFeedbackEnabled) {
          if (shouldPerformHaptic(1, false)) {
            view.performHapticFeedback(ResourceUtils.keyboardTapFeedback);
          }
        }
        break;
      case 2:
        if (isHapticFeedbackEnabled()) {
          if (shouldPerformHaptic(2, false)) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
          }
        }
        break;
      case 3:
        if (isHapticFeedbackEnabled()) {
          if (shouldPerformHaptic(3, true)) {
            view.performHapticFeedback(ResourceUtils.inputErrorFeedback);
          }
        }
        break;
      default:
        // Unknown types are logged and otherwise ignored.
        Logger.warn("Unknown HapticFeedbackType: %d", feedbackType);
        break;
    }
  }

  /**
   * Returns whether haptic feedback should be performed.
   * @param feedbackType the type of feedback to consider for allowing feedback
   * @param forceFeedback whether or not to force feedback if the same {@code feedbackType} as the
   * previous vibration occurs within 200ms of the previous feedback performed.
   */
  private final boolean shouldPerformHaptic(int feedbackType, boolean forceFeedback) {
    Long currentTime = SystemClock.uptimeMillis();
    boolean shouldPerformHaptic;
    // A request is dropped if it comes within 200 ms of the last performed one. The exception is a
    // forced request of the same type as the last. lastHapticType changes only when the time check
    // passes. For example, forced type 3 at t=0 and again at t=50 both run. Type 0 at t=100 is
    // then dropped, because only 50 ms have passed since t=50.
    if (!forceFeedback || feedbackType != lastHapticType) {
      shouldPerformHaptic = (currentTime - lastHapticTime) > 200L;
      if (shouldPerformHaptic) {
        lastHapticType = feedbackType;
      }
    } else {
      shouldPerformHaptic = true;
    }
    if (shouldPerformHaptic) {
      lastHapticTime = currentTime;
    }
    return shouldPerformHaptic;
  }

  /**
   * Returns whether haptics can be performed from this class based on user settings
   * and device capabilities.
   */
  private final boolean canPerformHaptics() {
    // Haptics require the user setting plus either native support or a custom vibration duration.
    return hapticEnabled && (ResourceUtils.nativeHapticAvailable || hasCustomVibrationDuration());
  }

  /** Returns if the haptic feedback is available. */
  public final boolean isHapticFeedbackEnabled() {
    return ResourceUtils.hapticFeedbackEnabled && canPerformHaptics();
  }
}
