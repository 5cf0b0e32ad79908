// Stand-in for the native conversion engine, which can't be had: a plain Java engine (see the
// class comment).
package com.google.android.inputmethod.japanese.session;

import android.icu.text.Transliterator;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CandidateList;
import unnamed.CandidateWord;
import unnamed.CommitResult;
import unnamed.Envelope;
import unnamed.Input;
import unnamed.MozcOutput;
import unnamed.Preedit;
import unnamed.PreeditSegment;
import unnamed.UserDictCommand;
import unnamed.UserDictStatus;

/**
 * STAND-IN for the native conversion engine, which can't be had: a plain Java engine that lets the
 * input method run. It keeps one composition per session, offers the composition itself and its
 * other kana form (hiragana and katakana swapped) as candidates, and commits on Enter or on a
 * candidate selection. In hiragana composition mode (1) it turns romaji into hiragana as it is
 * typed, through the host's ICU transliterator ("Latin-Hiragana"), leaving an unfinished
 * consonant as typed until a vowel completes it; nn is ん, and when Space, Enter or a commit
 * finishes the composition a final n is ん and any other consonant stays as typed; in other modes
 * (4, half-width) letters stay as typed. It converts nothing else. Every reply echoes its input.
 */
public final class MozcJNI {
  /** One session's state: the composition, its cursor and the focused candidate (-1: none). */
  private static final class Session {
    final StringBuilder composition = new StringBuilder();
    int cursor;
    int focused = -1;
    /** The composition mode: 1 hiragana (the engine's default), 4 half-width. */
    int mode = 1;
  }

  /** The host's romaji-to-hiragana rules, loaded on first use. */
  private static final class Romaji {
    static final Transliterator HIRAGANA = Transliterator.getInstance("Latin-Hiragana");
  }

  private static final Map<Long, Session> sessions = new HashMap<>();
  private static long nextSessionId = 1;
  /** The last charging state set; true until told otherwise. */
  public static volatile boolean charging = true;
  /** The user data file of the last successful reload. */
  public static volatile String loadedUserDataFile;

  private MozcJNI() {}

  /** Loads the engine with the user profile; it needs the profile directory to exist. */
  public static synchronized boolean reload(
      String profileDir, String userDataFile, String s, String dataPath) {
    if (!new File(profileDir).isDirectory()) {
      return false;
    }
    loadedUserDataFile = userDataFile;
    if (isDataFile(dataPath)) {
      loadedDataFile = dataPath;
    }
    UserDictionaryStore.open(new File(userDataFile));
    return true;
  }

  /** The last settings sent, and the numbered parameters set. */
  public static volatile unnamed.ImeSettings settings;
  public static final Map<Integer, Integer> parameters = new HashMap<>();

  /** How many keep-alive no-ops came. */
  public static volatile int keepAlives;

  /** The words committed since the history was last cleared: what the engine learnt. */
  public static final List<String> history = new ArrayList<>();

  /** Answers a command on the user's dictionaries (see {@link UserDictionaryStore}). */
  public static synchronized UserDictStatus sendUserDictionaryCommand(UserDictCommand command) {
    return UserDictionaryStore.handle(command);
  }

  /** Clears a dictionary of the user; type 1 is the user dictionary. */
  public static synchronized void clearDictionary(int type) {
    if (type == 1) {
      UserDictionaryStore.clear();
    }
  }

  /** The names of the user's dictionaries with their words. */
  public static synchronized String describeUserDictionaries() {
    StringBuilder text = new StringBuilder();
    for (unnamed.UserDictionary dictionary : UserDictionaryStore.dictionaries.values()) {
      text.append(dictionary.name).append(": ").append(dictionary.entries).append('\n');
    }
    return text.toString();
  }

  /** The data file of the last successful data load. */
  public static volatile String loadedDataFile;

  /** The first line of the data files that the stand-in accepts. */
  static final String DATA_HEADER = "JAPANESE IME STAND-IN DATA";

  /**
   * Loads a data file (a downloaded dictionary), first copied to the install path when one is
   * given; false when it is no data file or can't be copied.
   */
  public static synchronized boolean loadDataFile(String path, String installPath) {
    if (!isDataFile(path)) {
      return false;
    }
    if (installPath != null && !installPath.equals(path)) {
      try {
        java.nio.file.Files.copy(new File(path).toPath(), new File(installPath).toPath(),
            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      } catch (java.io.IOException e) {
        return false;
      }
      path = installPath;
    }
    loadedDataFile = path;
    return true;
  }

  private static boolean isDataFile(String path) {
    try (java.io.BufferedReader reader = java.nio.file.Files.newBufferedReader(
        new File(path).toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
      return DATA_HEADER.equals(reader.readLine());
    } catch (java.io.IOException | RuntimeException e) {
      return false;
    }
  }

  public static void setPowerState(boolean isCharging) {
    charging = isCharging;
  }

  /** Evaluates the envelope's input; the reply carries the same input and a new output. */
  public static synchronized Envelope evaluate(Envelope request) {
    Input input = request.input;
    MozcOutput output = new MozcOutput();
    Envelope reply = new Envelope();
    reply.input = input;
    reply.output = output;
    Session session = sessions.get(input.sessionId);
    switch (input.type) {
      case 1:
        output.sessionId = nextSessionId++;
        sessions.put(output.sessionId, new Session());
        break;
      case 2:
        sessions.remove(input.sessionId);
        break;
      case 3:
        if (session != null && input.keyEvent != null) {
          sendKey(session, input, output);
        }
        break;
      case 5:
        if (session != null && input.body != null) {
          sendCommand(session, input, output);
        }
        break;
      case 8: // A no-op that keeps the session alive.
        keepAlives++;
        break;
      case 11: // Sync: the user's dictionaries to their file.
        UserDictionaryStore.save();
        break;
      case 16: // Clear the history.
        history.clear();
        break;
      case 22: // The settings from the preferences.
        settings = input.settings;
        break;
      case 25: // A numbered parameter.
        if (input.body != null) {
          parameters.put(input.body.commandId, input.body.value);
        }
        break;
      default:
        break;
    }
    return reply;
  }

  private static void sendKey(Session session, Input input, MozcOutput output) {
    StringBuilder composition = session.composition;
    int length = composition.codePointCount(0, composition.length());
    if ((input.keyEvent.bitField0 & 4) != 0) {
      switch (input.keyEvent.specialKey) {
        case 12: // Backspace
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          if (session.cursor > 0) {
            int end = composition.offsetByCodePoints(0, session.cursor);
            composition.delete(composition.offsetByCodePoints(end, -1), end);
            session.cursor--;
          }
          session.focused = -1;
          break;
        case 4: // Space
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          toKana(session, true);
          session.focused = (session.focused + 1) % candidates(composition.toString()).length;
          break;
        case 5: // Enter
        case 74:
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          commit(session, output, session.focused < 0 ? 0 : session.focused);
          return;
        case 6: // Left
        case 72:
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          session.cursor = Math.max(0, session.cursor - 1);
          break;
        case 7: // Right
        case 73:
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          session.cursor = Math.min(length, session.cursor + 1);
          break;
        default:
          if (length == 0) {
            output.setConsumed(false);
            return;
          }
          break;
      }
    } else {
      String text = (input.keyEvent.bitField0 & 1) != 0
          ? new String(Character.toChars(input.keyEvent.keyCode))
          : input.keyEvent.text;
      if (text == null || text.isEmpty() || input.keyEvent.modifiers.length > 0) {
        output.setConsumed(false);
        return;
      }
      composition.insert(composition.offsetByCodePoints(0, session.cursor), text);
      session.cursor += text.codePointCount(0, text.length());
      session.focused = -1;
      toKana(session, false);
    }
    output.setConsumed(true);
    render(session, output);
  }

  private static void sendCommand(Session session, Input input, MozcOutput output) {
    String[] values = candidates(session.composition.toString());
    switch (input.body.commandId) {
      case 2: // Submit before a key goes to the app.
        if (session.composition.length() > 0) {
          commit(session, output, session.focused < 0 ? 0 : session.focused);
        }
        break;
      case 5: // The composition mode.
        session.mode = input.body.compositionMode;
        break;
      case 7: // Select a candidate.
        if (session.composition.length() > 0 && input.body.candidateIndex >= 0
            && input.body.candidateIndex < values.length) {
          commit(session, output, input.body.candidateIndex);
        }
        break;
      case 10: // Reset.
        session.composition.setLength(0);
        session.cursor = 0;
        session.focused = -1;
        break;
      case 11: // Move the cursor.
        if (session.composition.length() > 0) {
          int length =
              session.composition.codePointCount(0, session.composition.length());
          session.cursor = Math.max(0, Math.min(length, input.body.position));
          output.setConsumed(true);
          render(session, output);
        }
        break;
      case 15: // Expand the suggestions: the list again.
        if (session.composition.length() > 0) {
          output.candidateList = candidateList(session, values);
        }
        break;
      default:
        break;
    }
  }

  /** Commits the candidate at the index and empties the composition. */
  private static void commit(Session session, MozcOutput output, int index) {
    toKana(session, true);
    output.setConsumed(true);
    output.result = new CommitResult();
    output.result.value = candidates(session.composition.toString())[index];
    history.add(output.result.value);
    session.composition.setLength(0);
    session.cursor = 0;
    session.focused = -1;
  }

  /**
   * In hiragana mode, turns the romaji just before the cursor into hiragana up to its last vowel
   * or doubled n (ん, which ICU reads as n'). When finishing, a final n is ん too; the other
   * consonants after that point stay as typed.
   */
  private static void toKana(Session session, boolean finish) {
    StringBuilder composition = session.composition;
    int end = composition.offsetByCodePoints(0, session.cursor);
    int start = end;
    while (session.mode == 1 && start > 0 && isRomaji(composition.charAt(start - 1))) {
      start--;
    }
    int done = start;
    for (int i = start; i < end; i++) {
      if (isN(composition.charAt(i)) && i + 1 < end && isN(composition.charAt(i + 1))) {
        composition.setCharAt(++i, '\''); // ICU reads n' as ん.
        done = i + 1;
      } else if ("aiueoAIUEO".indexOf(composition.charAt(i)) >= 0) {
        done = i + 1;
      }
    }
    if (finish && end > done && isN(composition.charAt(end - 1))) {
      composition.replace(
          end - 1, end, Romaji.HIRAGANA.transliterate(composition.substring(end - 1, end)));
    }
    if (done > start) {
      String kana = Romaji.HIRAGANA.transliterate(composition.substring(start, done));
      if (composition.charAt(done - 1) == '\'') {
        // ICU keeps the apostrophe of an n' that nothing follows.
        kana = kana.substring(0, kana.length() - 1);
      }
      composition.replace(start, done, kana);
      session.cursor += kana.codePointCount(0, kana.length()) - (done - start);
    }
  }

  private static boolean isN(char c) {
    return c == 'n' || c == 'N';
  }

  private static boolean isRomaji(char c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '\'';
  }

  /** Puts the composition, or the focused candidate, and the candidate list into the output. */
  private static void render(Session session, MozcOutput output) {
    String composition = session.composition.toString();
    if (composition.isEmpty()) {
      return;
    }
    String[] values = candidates(composition);
    PreeditSegment segment = new PreeditSegment();
    output.preedit = new Preedit();
    output.preedit.segments = new PreeditSegment[] {segment};
    if (session.focused >= 0) {
      segment.value = values[session.focused];
      segment.annotation = 2;
      output.preedit.cursor = segment.value.codePointCount(0, segment.value.length());
    } else {
      segment.value = composition;
      output.preedit.cursor = session.cursor;
    }
    output.candidateList = candidateList(session, values);
  }

  private static CandidateList candidateList(Session session, String[] values) {
    CandidateList list = new CandidateList();
    list.candidates = new CandidateWord[values.length];
    for (int i = 0; i < values.length; i++) {
      CandidateWord word = new CandidateWord();
      word.value = values[i];
      word.id = i;
      word.presenceBits |= 1;
      list.candidates[i] = word;
    }
    if (session.focused >= 0) {
      list.focusedIndex = session.focused;
      list.category = 0;
      list.presenceBits |= 1 | 2;
    }
    return list;
  }

  /** The composition, its other kana form when it differs, and the user's words for it. */
  static String[] candidates(String composition) {
    String other = otherKana(composition);
    Set<String> values = new LinkedHashSet<>(List.of(composition, other));
    values.addAll(UserDictionaryStore.lookup(composition)); // The user's words for the reading.
    return values.toArray(new String[0]);
  }

  /** Hiragana turned into katakana when the text has hiragana, else katakana into hiragana. */
  static String otherKana(String text) {
    boolean hasHiragana = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c >= '\u3041' && c <= '\u3096') {
        hasHiragana = true;
        break;
      }
    }
    StringBuilder result = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (hasHiragana && c >= '\u3041' && c <= '\u3096') {
        c += 0x60;
      } else if (!hasHiragana && c >= '\u30a1' && c <= '\u30f6') {
        c -= 0x60;
      }
      result.append(c);
    }
    return result.toString();
  }
}
