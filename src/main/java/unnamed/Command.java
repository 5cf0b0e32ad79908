package unnamed;

/** One exchange with the conversion engine: the input sent and the output it answered. */
public class Command {
  public Input input;
  public MozcOutput output;
}
