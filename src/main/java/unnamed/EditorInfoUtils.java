package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

/** Predicates on the editor the input method works in, read from its {@link EditorInfo}. */
public class EditorInfoUtils {

  /** The package of the editor that the search result keyboards last worked for. */
  public static String packageName = "";

  protected EditorInfoUtils() {}

  public static int inputClass(EditorInfo info) {
    return info == null ? InputType.TYPE_CLASS_TEXT : info.inputType & InputType.TYPE_MASK_CLASS;
  }

  private static int variation(EditorInfo info) {
    return info == null ? 0 : info.inputType & InputType.TYPE_MASK_VARIATION;
  }

  private static boolean isTextVariation(EditorInfo info, int variation) {
    return inputClass(info) == InputType.TYPE_CLASS_TEXT && variation(info) == variation;
  }

  public static boolean isTextField(EditorInfo info) {
    return inputClass(info) == InputType.TYPE_CLASS_TEXT;
  }

  public static boolean isPasswordField(EditorInfo info) {
    if (info == null) {
      return false;
    }
    int variation = variation(info);
    switch (inputClass(info)) {
      case InputType.TYPE_CLASS_TEXT:
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
            || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
      case InputType.TYPE_CLASS_NUMBER:
        return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
      default:
        return false;
    }
  }

  public static boolean isVisiblePasswordField(EditorInfo info) {
    return isTextVariation(info, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
  }

  public static boolean isEmailField(EditorInfo info) {
    return isTextVariation(info, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        || isTextVariation(info, InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
  }

  public static boolean isUriField(EditorInfo info) {
    return isTextVariation(info, InputType.TYPE_TEXT_VARIATION_URI);
  }

  public static boolean isWebField(EditorInfo info) {
    return isTextVariation(info, InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
  }

  public static boolean isPhoneField(EditorInfo info) {
    return info != null && inputClass(info) == InputType.TYPE_CLASS_PHONE;
  }

  public static boolean isNumberField(EditorInfo info) {
    return info != null && (inputClass(info) == InputType.TYPE_CLASS_NUMBER
        || inputClass(info) == InputType.TYPE_CLASS_DATETIME);
  }

  public static boolean isSearchField(EditorInfo info) {
    return info != null && (isTextVariation(info, InputType.TYPE_TEXT_VARIATION_FILTER)
        || (info.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH);
  }

  /** An editor that asks for emoji input through its private IME options. */
  public static boolean isEmojiField(EditorInfo info) {
    return hasPrivateOption(info, "emoji");
  }

  public static boolean isForceAscii(EditorInfo info) {
    return info != null && (info.imeOptions & EditorInfo.IME_FLAG_FORCE_ASCII) != 0;
  }

  public static boolean isNoFullscreenField(EditorInfo info) {
    return info != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0;
  }

  public static boolean isNoExtractUiField(EditorInfo info) {
    return info != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0;
  }

  /** Restricted editors (passwords, numbers, phone numbers) take no composing or suggestions. */
  public static boolean isRestrictedInput(EditorInfo info) {
    return isPasswordField(info) || isNumberField(info) || isPhoneField(info);
  }

  /** Editors that are not text (numbers, phone numbers, dates) are sent key events, not text. */
  public static boolean prefersKeyEvents(EditorInfo info) {
    return info != null && inputClass(info) != InputType.TYPE_CLASS_TEXT
        && info.inputType != InputType.TYPE_NULL;
  }

  public static boolean allowsCompletions(EditorInfo info) {
    return info != null && (info.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0;
  }

  public static boolean allowsAutoSpace(EditorInfo info) {
    return isTextField(info) && !isPasswordField(info) && !isUriField(info)
        && !isEmailField(info) && !isSearchField(info);
  }

  public static boolean isSuggestionEnabled(Context context, EditorInfo info) {
    return info != null && !isRestrictedInput(info)
        && (info.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
  }

  /** The user's remembered mode applies only to plain text editors. */
  public static boolean shouldUseDefaultMode(EditorInfo info) {
    return isTextField(info) && !isRestrictedInput(info) && !isUriField(info)
        && !isEmailField(info);
  }

  /** Without an editor (or with a TYPE_NULL one) there is nothing for a real IME to do. */
  public static boolean shouldUseDummyIme(Context context, EditorInfo info) {
    return info == null || info.inputType == InputType.TYPE_NULL;
  }

  /** Whether the editor's input type is one the user chose to type text in freely. */
  public static boolean isUserTriggeredReason(int inputType) {
    if ((inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
      return false;
    }
    int variation = inputType & InputType.TYPE_MASK_VARIATION;
    return variation == InputType.TYPE_TEXT_VARIATION_NORMAL
        || variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
        || variation == InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE;
  }

  /** Access points are not offered in password and restricted editors. */
  public static boolean isAccessPointsRestricted(Context context, EditorInfo info) {
    return info == null || isRestrictedInput(info);
  }

  /** Maps an action name ("go", "search", "send", "next", "done", "previous") to its IME action. */
  public static int getImeAction(String name) {
    switch (name == null ? "" : name.toLowerCase(Locale.ENGLISH)) {
      case "go":
        return EditorInfo.IME_ACTION_GO;
      case "search":
        return EditorInfo.IME_ACTION_SEARCH;
      case "send":
        return EditorInfo.IME_ACTION_SEND;
      case "next":
        return EditorInfo.IME_ACTION_NEXT;
      case "done":
        return EditorInfo.IME_ACTION_DONE;
      case "previous":
        return EditorInfo.IME_ACTION_PREVIOUS;
      default:
        return EditorInfo.IME_ACTION_UNSPECIFIED;
    }
  }

  private static boolean hasPrivateOption(EditorInfo info, String option) {
    if (info == null || info.privateImeOptions == null) {
      return false;
    }
    for (String entry : info.privateImeOptions.split(",")) {
      if (entry.trim().endsWith(option)) {
        return true;
      }
    }
    return false;
  }
}
