package unnamed;

/** The composing text, in segments, with its cursor in code points. */
public final class Preedit {
  public PreeditSegment[] segments = new PreeditSegment[0];
  public int cursor;
}
