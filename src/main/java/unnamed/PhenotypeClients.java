package unnamed;

import android.content.Context;

/** The app's one {@link PhenotypeClient}. */
public final class PhenotypeClients {
  private static PhenotypeClient client;

  private PhenotypeClients() {}

  public static synchronized PhenotypeClient get(Context context) {
    if (client == null) {
      client = new PhenotypeClient(context.getApplicationContext());
    }
    return client;
  }
}
