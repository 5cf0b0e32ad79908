package unnamed;

/** Finds the value of a message enum by its number (or null), under its obfuscated name. */
public interface flg<T> {
  flf a(int number);
}
