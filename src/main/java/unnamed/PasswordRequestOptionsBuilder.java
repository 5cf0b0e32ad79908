/*
 * Mutable defaults read by the PasswordRequestOptions constructor: the specification
 * PasswordSpecification.a and saveRequested false.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.PasswordSpecification;

@Deprecated
public final class PasswordRequestOptionsBuilder {

  public PasswordSpecification passwordSpecification;
  public Boolean saveRequested;

  public PasswordRequestOptionsBuilder() {
    this.passwordSpecification = PasswordSpecification.a;
    this.saveRequested = Boolean.valueOf(false);
  }

}
