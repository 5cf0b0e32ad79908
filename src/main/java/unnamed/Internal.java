package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Constants of the message runtime. */
public final class Internal {
  public static final Charset UTF_8 = StandardCharsets.UTF_8;

  private Internal() {}
}
