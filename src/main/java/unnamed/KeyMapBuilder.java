package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Table builder that defines a value for each keyboard state key mask. Each key
 * is a number that defines state for which the mapping is valid.
 * 
 * See KeyboardState class for more details
 */
public final class KeyMapBuilder<T> {
  /**
   * Parallel lists: values.get(i) belongs to keys.get(i). Index 0 holds the default entry, mask 0
   * mapped to null, until replace(0, ...) clears both lists.
   */
  public final List<Long> keys; // list of state masks
  public final List<T> values; // values for the state masks
  
  /**
   * Factory method is used to create the values array.
   */
  public final ArrayFactory<T> factory;
  
  /*package*/ KeyMapBuilder(ArrayFactory<T> factory) {
    keys = new ArrayList<Long>();
    values = new ArrayList<T>();
    this.factory = factory;
    
    // Default (empty) mapping is always present.
    keys.add(0L);
    values.add(null);
  }
  
  /**
   * Adds keyboard state key and corresponding value to the key mapping table.
   * 
   * @param state keyboard state key of the mapping. This is a combination of
   *     KeyboardState flags.
   * @param value key value for the specified state
   * @return current KeyMapBuilder instance
   */
  public final KeyMapBuilder<T> put(long state, T value) {
    // An exact match overwrites the value in place and keeps the entry's position.
    int index = keys.indexOf(state);
    if (index >= 0) {
      values.set(index, value);
      return this;
    }
    
    if (DebugFlags.checkShadowing) {
      // Check whether the state is shadowed by any state beyond the first index
      // in the list (index 0 holds the default entry).
      int shadowIndex = findIndexFrom(state, 1);
      if (shadowIndex != -1) {
        String list = KeyboardState.toStateString(keys.get(shadowIndex), null);
        String background = KeyboardState.toStateString(state, null);
        throw new RuntimeException("Found inaccessible state in key mapping: " + list +
            " shadowed by " + background);
      }
    }
    
    keys.add(state);
    values.add(value);
    return this;
  }
  
  /**
   * Replaces all state keys containing the specified state pattern and then
   * adds the given mapping.
   * 
   * @param state keyboard state pattern (mask) for which keys should be
   *     replaced. If mask is zero, all entries are removed.
   * @param value key value for the specified state
   * @return current KeyMapBuilder instance
   */
  public final KeyMapBuilder<T> replace(long state, T value) {
    // Removes every key that contains all bits of state, then appends the new entry. State 0
    // matches every key, so it clears the lists, including the default entry.
    if (state != 0) {
      int index = findIndexFrom(state, 0);
      // Remove the old state(s), if present.
      while (index != -1) {
        keys.remove(index);
        values.remove(index);
        index = findIndexFrom(state, 0);
      }
    } else {
      // Remove all entries.
      keys.clear();
      values.clear();
    }
    
    // Put the state with specified value.
    keys.add(state);
    values.add(value);
    return this;
  }
  
  /**
   * Returns the first index at or after offset whose key contains every bit of state, or -1.
   */
  private final int findIndexFrom(long state, int offset) {
    int size = keys.size();
    for (int index = offset; index < size; ++index) {
      long currentState = keys.get(index);
      // For example, key 0b0110 matches state 0b0010 but not state 0b1000.
      if ((currentState & state) == state) {
        return index;
      }
    }
    return -1;
  }
  
  final KeyMap<T> build() {
    long[] keysArray = ExecutorServices.toLongArray(keys);
    // The factory supplies a correctly typed array, since a generic T[] cannot be created
    // directly.
    T[] valuesArray = values.toArray(factory.createArray(values.size()));
    long combinedState = KeyboardState.combineStates(keysArray);
    
    return new KeyMap<T>(keysArray, valuesArray, combinedState);
  }
  
}
