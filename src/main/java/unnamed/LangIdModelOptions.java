package unnamed;

import java.util.Set;

/** A slicing strategy: which packs of a manifest are loaded; DEFAULT loads them all. */
public final class LangIdModelOptions {
  public static final LangIdModelOptions DEFAULT = new LangIdModelOptions(null);

  /** The names of the packs to load, or null for all. */
  public final Set<String> packNames;

  public LangIdModelOptions(Set<String> packNames) {
    this.packNames = packNames;
  }

  public boolean includes(String packName) {
    return packNames == null || packNames.contains(packName);
  }

  @Override
  public String toString() {
    return packNames == null ? "all packs" : packNames.toString();
  }
}
