/*
 * Options holding a password specification and a save flag, both copied from a builder; label is
 * always null. The static block builds one instance with the builder's defaults and discards it.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.PasswordSpecification;

@Deprecated
public final class PasswordRequestOptions implements ClientOptions {

  public final String label;
  public final PasswordSpecification passwordSpecification;
  public final boolean saveRequested;


  static {
    PasswordRequestOptionsBuilder passwordRequestOptionsBuilder =
        new PasswordRequestOptionsBuilder();
    new PasswordRequestOptions(passwordRequestOptionsBuilder);
  }


  private PasswordRequestOptions(PasswordRequestOptionsBuilder passwordRequestOptionsBuilder) {
    this.passwordSpecification = passwordRequestOptionsBuilder.passwordSpecification;
    this.label = null;
    // Unboxing throws if the builder's saveRequested was set to null.
    this.saveRequested = passwordRequestOptionsBuilder.saveRequested.booleanValue();
  }
}
