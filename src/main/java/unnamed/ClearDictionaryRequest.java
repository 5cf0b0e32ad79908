package unnamed;

/**
 * A request to the engine to clear a dictionary of the user; type tells which one (1: the user
 * dictionary).
 */
public class ClearDictionaryRequest {
  public int type;
}
