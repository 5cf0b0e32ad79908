package unnamed;

/** The message base under the name the drb/dra messages return from their read method. */
public abstract class dri extends MessageNano {
  /** mergeFrom */
  public abstract dri a(dra input);
}
