// Stand-in for the native engine's user-dictionary storage, part of the MozcJNI stand-in.
package com.google.android.inputmethod.japanese.session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.UserDictCommand;
import unnamed.UserDictStatus;
import unnamed.UserDictionary;

/**
 * STAND-IN for the native engine's user-dictionary storage (part of the {@link MozcJNI}
 * stand-in): it keeps the user's dictionaries and their words, answers the user-dictionary
 * commands, saves them to the user data file as text ("# name" lines, then "reading\tword\tpos"
 * lines) and offers their words as candidates for their readings.
 */
final class UserDictionaryStore {
  private static final String DEFAULT_POS = "\u540d\u8a5e";

  /** The dictionaries by id, in the order they were made. */
  static final Map<Long, UserDictionary> dictionaries = new LinkedHashMap<>();
  private static final Set<Long> sessions = new HashSet<>();
  private static long nextId = 1;
  private static File file;

  private UserDictionaryStore() {}

  /** Uses the file as the storage, and reads what it holds. */
  static void open(File storageFile) {
    file = storageFile;
    load();
  }

  static UserDictStatus handle(UserDictCommand command) {
    UserDictStatus status = new UserDictStatus();
    status.status = 1;
    if (command.type != 2 && !sessions.contains(command.sessionId)) {
      status.status = 2;
      return status;
    }
    UserDictionary dictionary = dictionaries.get(command.dictionaryId);
    switch (command.type) {
      case 2:
        status.sessionId = nextId++;
        sessions.add(status.sessionId);
        break;
      case 3:
        sessions.remove(command.sessionId);
        break;
      case 7:
        status.status = file == null || file.length() == 0
            ? (command.loadDefault ? 6 : 5) : (load() ? 1 : 5);
        break;
      case 8:
        status.status = save() ? 1 : 5;
        break;
      case 9:
        status.storage = new UserDictStatus.Storage();
        status.storage.dictionaries = new UserDictionary[dictionaries.size()];
        int i = 0;
        for (UserDictionary each : dictionaries.values()) {
          UserDictionary copy = newDictionary(each.id, each.name);
          copy.entries.addAll(each.entries);
          status.storage.dictionaries[i++] = copy;
        }
        break;
      case 14:
        status.status = dictionaries.remove(command.dictionaryId) == null ? 3 : 1;
        break;
      case 16:
      case 17:
        List<UserDictionary.Entry> entries = parse(command.data);
        if (dictionary == null || (command.type == 17
            && (command.entryIndex < 0 || command.entryIndex >= dictionary.entries.size()))) {
          status.status = 3;
        } else if (entries.size() != 1) {
          status.status = 4;
        } else if (command.type == 16) {
          dictionary.entries.add(entries.get(0));
        } else {
          dictionary.entries.set(command.entryIndex, entries.get(0));
        }
        break;
      case 18:
        if (dictionary == null || command.entryIndex < 0
            || command.entryIndex >= dictionary.entries.size()) {
          status.status = 3;
        } else {
          dictionary.entries.remove(command.entryIndex);
        }
        break;
      case 20:
        entries = parse(command.data);
        if (command.dictionaryName != null) {
          dictionary = newDictionary(nextId++, command.dictionaryName);
        }
        if (dictionary == null) {
          status.status = 3;
        } else if (entries.isEmpty()) {
          status.status = 4;
        } else {
          dictionary.entries.addAll(entries);
          dictionaries.put(dictionary.id, dictionary);
          status.dictionaryId = dictionary.id;
        }
        break;
      default:
        status.status = 3;
        break;
    }
    return status;
  }

  /** Empties every dictionary of the user, and saves that. */
  static void clear() {
    dictionaries.clear();
    save();
  }

  /** The words of the user's dictionaries for the reading. */
  static List<String> lookup(String reading) {
    List<String> words = new ArrayList<>();
    for (UserDictionary dictionary : dictionaries.values()) {
      for (UserDictionary.Entry entry : dictionary.entries) {
        if (entry.reading.equals(reading) && !words.contains(entry.word)) {
          words.add(entry.word);
        }
      }
    }
    return words;
  }

  /** The lines with a reading and a word; comments, blank and short lines are skipped. */
  private static List<UserDictionary.Entry> parse(String data) {
    List<UserDictionary.Entry> entries = new ArrayList<>();
    if (data == null) {
      return entries;
    }
    for (String line : data.split("\r?\n")) {
      String[] fields = line.split("\t");
      if (line.startsWith("#") || fields.length < 2
          || fields[0].isEmpty() || fields[1].isEmpty()) {
        continue;
      }
      entries.add(new UserDictionary.Entry(
          fields[0], fields[1], fields.length > 2 ? fields[2] : DEFAULT_POS));
    }
    return entries;
  }

  private static UserDictionary newDictionary(long id, String name) {
    UserDictionary dictionary = new UserDictionary();
    dictionary.id = id;
    dictionary.name = name;
    return dictionary;
  }

  /**
   * Reads that same text format back and gives every dictionary a new id from nextId, so ids
   * change on each load; Mozc instead reads a serialized protocol buffer, and the stored ids are
   * kept.
   */
  private static boolean load() {
    dictionaries.clear();
    if (file == null || !file.isFile()) {
      return false;
    }
    try (BufferedReader reader = new BufferedReader(
        new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
      UserDictionary dictionary = null;
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        if (line.startsWith("# ")) {
          dictionary = newDictionary(nextId++, line.substring(2));
          dictionaries.put(dictionary.id, dictionary);
        } else if (dictionary != null) {
          dictionary.entries.addAll(parse(line));
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Writes the dictionaries as plain text, a "# name" line followed by one line per entry as the
   * entry's toString gives it, unlike Mozc's native storage, which writes them as a serialized
   * protocol buffer.
   */
  static boolean save() {
    if (file == null) {
      return false;
    }
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      for (UserDictionary dictionary : dictionaries.values()) {
        writer.write("# " + dictionary.name + "\n");
        for (UserDictionary.Entry entry : dictionary.entries) {
          writer.write(entry + "\n");
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
