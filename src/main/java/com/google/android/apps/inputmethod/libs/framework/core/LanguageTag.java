/*
 * Parses language tag strings into subtag fields with normalized case. It joins them into one
 * string, and that string alone drives equals, hashCode, toString and toLocale. parse walks the
 * subtags left to right in the fixed order language, script, region, variants, extensions, private
 * use, filling a Fallback that then builds the immutable tag. Builder only holds a string and
 * hands it to parse. Fallback is also a public mutable copy whose fields can be changed and joined
 * back into a string.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A BCP 47 language tag (language-script-region-variants-extensions-x-private), split into its
 * subtags. Tags are equal when their string forms are.
 */
public final class LanguageTag {

  /** The tag of no language. */
  public static final LanguageTag EMPTY = new LanguageTag(null, null, null,
      Collections.<String>emptyList(), Collections.<String>emptyList(), null);

  /** Maps a tag to a value. */
  public interface MapperFunction<T> {
    T apply(LanguageTag languageTag);
  }

  public final String language;
  public final String script;
  public final String region;
  public final List<String> variants;
  public final List<String> extensions;
  public final String privateUse;
  private final String tagString;

  private LanguageTag(String language, String script, String region, List<String> variants,
      List<String> extensions, String privateUse) {
    this.language = language;
    this.script = script;
    this.region = region;
    // Copying into unmodifiable lists keeps later changes to the caller's lists, such as a
    // Fallback's, out of the tag.
    this.variants = Collections.unmodifiableList(new ArrayList<>(variants));
    this.extensions = Collections.unmodifiableList(new ArrayList<>(extensions));
    this.privateUse = privateUse;
    // The string is computed once; two tags built from differently cased or separated input
    // compare equal when it matches.
    this.tagString = toTagString(language, script, region, variants, extensions, privateUse);
  }

  /** Parses a tag such as "ja", "en-US", "zh_Hant_TW" or "en-x-foo"; null or "" gives EMPTY. */
  public static LanguageTag parse(String tag) {
    if (TextUtils.isEmpty(tag)) {
      return EMPTY;
    }
    // Starting from EMPTY gives null fields and fresh empty lists to fill.
    Fallback parts = new Fallback(EMPTY);
    // Both '-' and '_' separate, so "zh_Hant_TW" and "zh-Hant-TW" parse the same.
    String[] subtags = tag.split("[-_]");
    int i = 0;
    // The first subtag is taken as the language whatever its length, unless it is "x", which
    // starts private use.
    if (i < subtags.length && !"x".equalsIgnoreCase(subtags[i])) {
      parts.language = subtags[i++].toLowerCase(Locale.ENGLISH);
    }
    if (i < subtags.length && subtags[i].length() == 4 && isAlpha(subtags[i])) {
      String s = subtags[i++];
      // Title case: "hant" becomes "Hant".
      parts.script = s.substring(0, 1).toUpperCase(Locale.ENGLISH)
          + s.substring(1).toLowerCase(Locale.ENGLISH);
    }
    // A region is two letters or three digits: "tw" becomes "TW", and "419" is kept.
    if (i < subtags.length && ((subtags[i].length() == 2 && isAlpha(subtags[i]))
        || (subtags[i].length() == 3 && isDigit(subtags[i])))) {
      parts.region = subtags[i++].toUpperCase(Locale.ENGLISH);
    }
    // A variant has five or more characters, or four starting with a digit, such as "1901".
    while (i < subtags.length && (subtags[i].length() >= 5
        || (subtags[i].length() == 4 && Character.isDigit(subtags[i].charAt(0))))) {
      parts.variants.add(subtags[i++]);
    }
    while (i < subtags.length && subtags[i].length() == 1 && !"x".equalsIgnoreCase(subtags[i])) {
      // Only the singleton is lowercased. Example: "u-ca-japanese" gathers "ca" and "japanese"
      // into the one extension "u-ca-japanese".
      StringBuilder extension = new StringBuilder(subtags[i++].toLowerCase(Locale.ENGLISH));
      while (i < subtags.length && subtags[i].length() > 1) {
        extension.append('-').append(subtags[i++]);
      }
      parts.extensions.add(extension.toString());
    }
    if (i < subtags.length && "x".equalsIgnoreCase(subtags[i])) {
      // The private use part is "x" plus every later subtag: "en-x-foo" gives "x-foo".
      parts.privateUse = "x";
      for (i++; i < subtags.length; i++) {
        parts.privateUse += "-" + subtags[i];
      }
    }
    // A subtag that fits none of the steps ends parsing, and it and all later subtags are dropped:
    // "en-US-ab" gives "en-US".
    return parts.build();
  }

  public static LanguageTag fromString(String tag) {
    return parse(tag);
  }

  public static LanguageTag fromLocale(Locale locale) {
    return locale == null ? EMPTY : parse(locale.toLanguageTag());
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** True for the tag of no particular language (empty or "und"), which needs no enabling. */
  public boolean isPrimary() {
    // Both EMPTY and a parsed "und" count as primary.
    return TextUtils.isEmpty(language) || "und".equals(language);
  }

  public Locale toLocale() {
    // EMPTY has the string "", so it is turned into the undetermined locale by way of "und".
    return Locale.forLanguageTag(tagString.isEmpty() ? "und" : tagString);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LanguageTag && tagString.equals(((LanguageTag) o).tagString);
  }

  @Override
  public int hashCode() {
    return tagString.hashCode();
  }

  @Override
  public String toString() {
    return tagString;
  }

  private static boolean isAlpha(String s) {
    for (int i = 0; i < s.length(); i++) {
      // Character.isLetter accepts any Unicode letter, not just ASCII.
      if (!Character.isLetter(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  private static boolean isDigit(String s) {
    for (int i = 0; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  static String toTagString(String language, String script, String region, List<String> variants,
      List<String> extensions, String privateUse) {
    List<String> parts = new ArrayList<>();
    // Null or empty language, script and region are skipped, so EMPTY yields "".
    for (String s : new String[] {language, script, region}) {
      if (!TextUtils.isEmpty(s)) {
        parts.add(s);
      }
    }
    parts.addAll(variants);
    parts.addAll(extensions);
    if (!TextUtils.isEmpty(privateUse)) {
      parts.add(privateUse);
    }
    return TextUtils.join("-", parts);
  }

  /** A mutable copy of a tag whose subtags are dropped one by one, most specific first. */
  public static final class Fallback {
    public String language;
    public String script;
    public String region;
    public final List<String> variants;
    public final List<String> extensions;
    public String privateUse;

    public Fallback(LanguageTag tag) {
      language = tag.language;
      script = tag.script;
      region = tag.region;
      variants = new ArrayList<>(tag.variants);
      extensions = new ArrayList<>(tag.extensions);
      privateUse = tag.privateUse;
    }

    /** Returns the tag string, its subtags joined by '_' instead of '-' when underscore is set. */
    public String toTagString(boolean underscore) {
      String tag = LanguageTag.toTagString(language, script, region, variants, extensions, privateUse);
      // Every hyphen is replaced, including those inside extensions and private use: "zh-Hant-TW"
      // becomes "zh_Hant_TW".
      return underscore ? tag.replace('-', '_') : tag;
    }

    LanguageTag build() {
      return new LanguageTag(language, script, region, variants, extensions, privateUse);
    }
  }

  /** Builds a tag from its string form. */
  public static final class Builder {
    private String tag;

    public Builder reset() {
      tag = null;
      return this;
    }

    public Builder setLanguageTag(String tag) {
      this.tag = tag;
      return this;
    }

    /** Returns the tag; with allowEmpty false a missing tag throws. */
    public LanguageTag build(boolean allowEmpty) {
      // With allowEmpty true, a null or empty tag gives EMPTY.
      if (TextUtils.isEmpty(tag) && !allowEmpty) {
        throw new IllegalStateException("language tag is missing");
      }
      return parse(tag);
    }
  }
}
