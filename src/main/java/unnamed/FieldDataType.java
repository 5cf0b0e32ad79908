package unnamed;

/** The kind of value of a field, as a map field's entry metadata names its key and value. */
public enum FieldDataType {
  STRING,
  MESSAGE
}
