package unnamed;

/** Where a superpack's manifest comes from, registered under the superpack's name. */
public interface ManifestSource {}
