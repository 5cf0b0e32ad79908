package unnamed;

/** Kinds and defaults of the key and value of a map field's entries. */
public final class MapEntryMetadata<K, V> {
  public final FieldDataType keyType;
  public final K defaultKey;
  public final FieldDataType valueType;
  public final V defaultValue;

  public MapEntryMetadata(FieldDataType keyType, K defaultKey, FieldDataType valueType,
      V defaultValue) {
    this.keyType = keyType;
    this.defaultKey = defaultKey;
    this.valueType = valueType;
    this.defaultValue = defaultValue;
  }
}
