package unnamed;

import android.content.Context;

/** The {@link PhenotypeClient} of the app the context belongs to. */
public final class PhenotypeClients {
  private PhenotypeClients() {}

  public static PhenotypeClient get(Context context) {
    return new PhenotypeClient(context.getApplicationContext());
  }
}
