/*
 * Suggests emoji from the Latin letters before the cursor, using a keyword dictionary that
 * onCreate loads from the "emoji.pb" asset. consumeEvent answers a -10073 request that carries an
 * Integer count. It puts the text before the cursor and the selected text together, turns an
 * all-letter string into full-width uppercase, and collects up to that many entries that have a
 * keyword starting with it. The candidate list is sent back through the keyboard listener as a
 * -10074 event. setKeyboardListener and onCreate must run first, because consumeEvent uses both
 * the listener and the dictionary.
 */
package com.google.android.apps.inputmethod.libs.search.emojisuggestion;

import android.content.Context;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.module.IEmojiSuggestionExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.ResultKind;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardListenerAware;
import unnamed.KeyboardListener;
import unnamed.KeyData;
import unnamed.ModuleRegistry;
import com.google.android.apps.inputmethod.libs.framework.core.SurroundingText;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import unnamed.ModuleDef;
import unnamed.EmojiSuggestionFeature;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.Closeables;
import unnamed.ErrorReporter;
import unnamed.EmojiEntry;
import unnamed.EmojiDictionary;
import unnamed.MergeResult;

public class EmojiSuggestionExtension implements KeyboardListenerAware, IEmojiSuggestionExtension {

  /**
   * Matches one character that is a full-width lowercase, full-width uppercase, ASCII lowercase or
   * ASCII uppercase Latin letter.
   */
  public static final Pattern LETTER_PATTERN =
      Pattern.compile("[\uFF41-\uFF5A\uFF21-\uFF3Aa-zA-Z]");

  public Context appContext;

  public KeyboardListener keyboardListener;

  public boolean isActivated;

  public Locale currentLocale;

  public EmojiDictionary emojiDictionary;

  static {
    // Runs once, when the class is loaded, before any instance exists.
    ModuleRegistry.register(EmojiSuggestionFeature.class, null, true);
  }

  @Override
  public final void setKeyboardListener(KeyboardListener listener) {
    keyboardListener = listener;
  }

  @Override
  public final void onCreate(Context appContext, Context hostContext, ModuleDef moduleDef) {
    this.appContext = appContext;

    InputStream is = null;
    try {
      is = this.appContext.getAssets().open("emoji.pb");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      FileUtils.copy(is, baos);
      byte[] bytes = baos.toByteArray();
      // The whole asset is read into memory before it is parsed, so the parser gets a complete
      // byte array.
      emojiDictionary = MergeResult.parse(new EmojiDictionary(), bytes);
    } catch (IOException e) {
      ErrorReporter.instance.report(e);
      // On a read failure the dictionary falls back to zero entries, so later lookups find nothing
      // instead of failing on a missing dictionary.
      emojiDictionary = new EmojiDictionary();
      emojiDictionary.entries = new EmojiEntry[0];
    } finally {
      Closeables.closeQuietly(is);
    }
  }

  @Override
  public final boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> extra,
      ActivationSource inputType) {
    isActivated = true;
    currentLocale = locale;
    return isActivated;
  }

  @Override
  public final void onDeactivate() {
    isActivated = false;
  }

  @Override
  public final boolean isActive() {
    return isActivated;
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void onUpdateEditorInfo(EditorInfo editorInfo) {
    // Re-activation needs the locale saved by an earlier onActivate; without it the update is only
    // logged.
    if (currentLocale == null) {
      Logger.error("EmojiSuggestionEx", "onUpdateEditorInfoFromExtension() : Null currentLocale");
    } else {
      onActivate(currentLocale, editorInfo, null, ActivationSource.INTERNAL);
    }
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final boolean consumeEvent(ImeKeyEvent keyEvent) {
    boolean isDone = false;
    KeyData keyData = keyEvent.getKeyData();
    if (keyData == null) {
      // do nothing here
    } else if (keyData.code == -10073) {
      if (keyData.data == null) {
        Logger.error("EmojiSuggestionEx", "keyData is null but it shouldn't be");
      } else {
        // The data must be an Integer; it is the largest number of candidates to return.
        int numberToFetch = ((Integer) keyData.data).intValue();
        // Grab the last letters that the user typed.
        final int LENGTH = 50;
        SurroundingText txt = keyboardListener.getSurroundingText(LENGTH, LENGTH, 0);
        String lastLetters;
        if (txt != null) {
          // The StringBuilder is sized from both parts, and the two texts are joined in order:
          // text before the cursor, then the selection.
          String query = new StringBuilder(
              String.valueOf(txt.textBeforeCursor).length()
                  + String.valueOf(txt.selectedText).length()).append(
              txt.textBeforeCursor).append(txt.selectedText).toString();
          Matcher matcher = LETTER_PATTERN.matcher(query);
          int queryCodepoints = query.codePointCount(0, query.length());

          // Count the code points that are Latin letters.
          int matchingCodepoints = 0;
          // Each find consumes one matching character, so for "cat" the count is 3, equal to its 3
          // code points, while "hi there" gives 7 against 8 because of the space.
          while (matcher.find()) {
            ++matchingCodepoints;
          }

          if (matchingCodepoints == queryCodepoints) {
            int[] codePoints = new int[matchingCodepoints];
            int iCodePoints = 0;
            for (int i = 0; i < queryCodepoints;) {
              int codePoint = query.codePointAt(i);

              // Convert Latin letters into full-width uppercase.
              if ('a' <= codePoint && codePoint <= 'z') {
                // Each Latin letter is moved into the full-width uppercase range, so "cat" becomes
                // the full-width "CAT" (U+FF23 U+FF21 U+FF34); full-width uppercase letters are
                // left as they are.
                codePoint += ('\uFF21' - 'a');
              } else if ('A' <= codePoint && codePoint <= 'Z') {
                codePoint += ('\uFF21' - 'A');
              } else if ('\uFF41' <= codePoint && codePoint <= '\uFF5A') {
                codePoint += ('\uFF21' - '\uFF41');
              }
              codePoints[iCodePoints++] = codePoint;

              i += Character.charCount(codePoint);
            }

            lastLetters = new String(codePoints, 0, iCodePoints);
          } else {
            // Not every code point is a letter: drop the letters.
            lastLetters = matcher.replaceAll("");
          }
        } else {
          lastLetters = "";
        }

        // Choose the first N entries with a keyword that starts with the letters.
        List<Candidate> candidates = null;
        // No request is answered when the count is zero or less, or when nothing usable was found
        // before the cursor; the event is still consumed.
        if (numberToFetch > 0 && lastLetters.length() != 0) {
          candidates = new ArrayList<Candidate>(numberToFetch);
          eachEntry: for (EmojiEntry entry : emojiDictionary.entries) {
            for (String keyword : entry.keywords) {
              // Only the first matching keyword of an entry is used, so each emoji appears at most
              // once, with that keyword as its subtext and key.
              if (keyword.startsWith(lastLetters)) {
                CandidateBuilder b = new CandidateBuilder();
                String rawEmoji = entry.emoji;
                b.text = rawEmoji;
                b.subtext = keyword;
                b.key = keyword;
                b.source = ResultKind.RECOMMENDATION;

                candidates.add(b.build());

                // The labeled break stops the scan of the whole dictionary as soon as the
                // requested count is reached.
                if (candidates.size() == numberToFetch) {
                  break eachEntry;
                }

                break;
              }
            }
          }
        }
        if (candidates != null) {
          // Create a KeyEvent containing this List of Candidates.
          keyData = new KeyData(-10074, null, candidates);
          ImeKeyEvent ke = ImeKeyEvent.obtain(keyData);
          keyboardListener.sendEvent(ke);
        }
      }
      // Every -10073 event is reported as consumed, even when its data was null or nothing was
      // sent back.
      isDone = true;
    }
    return isDone;
  }

  @Override
  public final void dump(Printer indenter, boolean verbose) {
    String simpleName = String.valueOf(getClass().getSimpleName());
    indenter.println(simpleName.length() != 0 ? "\n" + simpleName : new String("\n"));
    indenter.println("  isActivated = " + isActivated);
    indenter.println("  mCurrentLocale = " + String.valueOf(currentLocale));
  }
}
