package unnamed;

/**
 * The engine's answer to a {@link UserDictCommand}. Status: 1 ok, 2 unknown session, 3 no such
 * dictionary or entry, 4 no valid entry in the data, 5 storage not written or read, 6 nothing
 * stored yet.
 */
public final class UserDictStatus {
  public int status;
  public long sessionId;
  public long dictionaryId;
  /** The dictionaries, on a list command. */
  public Storage storage;

  public static final class Storage {
    public UserDictionary[] dictionaries;
  }
}
