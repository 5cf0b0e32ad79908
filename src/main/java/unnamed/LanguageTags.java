package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;

/**
 * The language tags of the bundles chosen by field type rather than by language. They are primary
 * ("und"), so they need no enabling, and they fall back to the plain "und" bundles.
 */
public final class LanguageTags {

  public static final LanguageTag DEFAULT = LanguageTag.parse("und");
  public static final LanguageTag ASCII = LanguageTag.parse("und-x-ascii");
  public static final LanguageTag PHONE = LanguageTag.parse("und-x-phone");
  public static final LanguageTag NUMBER = LanguageTag.parse("und-x-number");
  public static final LanguageTag EMOJI = LanguageTag.parse("und-x-emoji");
  public static final LanguageTag SEARCH = LanguageTag.parse("und-x-search");

  private LanguageTags() {}
}
