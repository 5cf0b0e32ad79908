package unnamed;

/** A value of a message enum, with its number on the wire. */
public interface EnumValue {
  int getNumber();
}
