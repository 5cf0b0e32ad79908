package unnamed;

/**
 * When a module may start: the readiness components it waits for, and its gates (a system
 * property, a minimum API level, a boolean preference, a flag). 0 or null means no gate.
 */
public final class InitDependencies {
  public final Object[] components;
  public final int systemProperty;
  public final int minApiLevel;
  public final String preferenceKey;
  public final int phenotypeId;

  InitDependencies(InitDependencyDef def) {
    this.components = def.components.toArray();
    this.systemProperty = def.systemProperty;
    this.minApiLevel = def.minApiLevel;
    this.preferenceKey = def.preferenceKey;
    this.phenotypeId = def.phenotypeId;
  }
}
