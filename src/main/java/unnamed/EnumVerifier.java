package unnamed;

/** Finds the value of a message enum by its number, or null for an unknown number. */
public interface EnumVerifier<T> {
  EnumValue forNumber(int number);
}
