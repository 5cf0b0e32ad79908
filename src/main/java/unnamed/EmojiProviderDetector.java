package unnamed;

import android.telephony.TelephonyManager;

/**
 * On a fresh install, picks the carrier emoji set from the SIM's operator (MCC+MNC) when the user
 * has not chosen one.
 */
public final class EmojiProviderDetector {
  public static final int EMOJI_PROVIDER_KEY = 2131821451;

  private EmojiProviderDetector() {}

  public static void maybeSetDetectedEmojiProviderType(PreferenceStore store, TelephonyManager telephony) {
    if (store.contains(EMOJI_PROVIDER_KEY) || telephony == null) {
      return;
    }
    String type = providerOf(telephony.getSimOperator());
    if (type != null) {
      store.putString(EMOJI_PROVIDER_KEY, type);
    }
  }

  static String providerOf(String simOperator) {
    if (simOperator == null) {
      return null;
    }
    switch (simOperator) {
      case "44010":
        return "DOCOMO";
      case "44020":
        return "SOFTBANK";
      case "44050":
      case "44051":
      case "44052":
      case "44053":
      case "44054":
      case "44070":
        return "KDDI";
      default:
        return null;
    }
  }
}
