package unnamed;

import com.google.common.base.Optional;

/** The {@link ejn} that holds nothing. */
public final class eiq extends ejn<Object> {
  public static final eiq a = new eiq();

  private eiq() {
    super(Optional.absent());
  }
}
