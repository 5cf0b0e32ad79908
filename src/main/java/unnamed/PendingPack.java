package unnamed;

/** A pack version waiting to replace the one in use. */
public final class PendingPack {
  public final PackMetadata pack;

  public PendingPack(PackMetadata pack) {
    this.pack = pack;
  }

  public PackMetadata getPack() {
    return pack;
  }
}
