package unnamed;

/** One segment of the composing text. Annotation 2 marks the segment being converted. */
public final class PreeditSegment {
  public String value = "";
  public int annotation;
}
