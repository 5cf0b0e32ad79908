package unnamed;

/**
 * A command to the engine's user-dictionary storage. Types: 2 create session, 3 delete session,
 * 7 load, 8 save, 9 list the dictionaries, 14 delete a dictionary, 16 add an entry, 17 edit an
 * entry, 18 delete an entry, 20 import TSV data (into the named new dictionary, or the given one).
 */
public final class UserDictCommand {
  public int type;
  public long sessionId;
  public long dictionaryId;
  public int entryIndex;
  /** TSV lines: reading, word and optionally the part of speech. */
  public String data;
  public String dictionaryName;
  /** Load: a storage that was never saved is no error, only not loaded (status 6). */
  public boolean loadDefault;

  public UserDictCommand setSessionId(long sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  public UserDictCommand setDictionaryId(long dictionaryId) {
    this.dictionaryId = dictionaryId;
    return this;
  }

  public UserDictCommand setData(String data) {
    this.data = data;
    return this;
  }

  public UserDictCommand setDictionaryName(String dictionaryName) {
    this.dictionaryName = dictionaryName;
    return this;
  }

  public UserDictCommand setDefaultFlag() {
    loadDefault = true;
    return this;
  }
}
