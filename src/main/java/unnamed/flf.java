package unnamed;

/** A value of a message enum, under its obfuscated name. */
public interface flf extends EnumValue {
}
