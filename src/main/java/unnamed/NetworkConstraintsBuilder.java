/*
 * Builds NetworkConstraints and tracks whether each flag has been set. build() checks both boxed
 * fields and throws IllegalStateException naming every unset one; otherwise it creates an
 * AutoNetworkConstraints.
 */
package unnamed;

public final class NetworkConstraintsBuilder {
  /**
   * Null until its setter runs; the setters take a primitive, so once set the field cannot become
   * null again.
   */
  public Boolean requiresUnmeteredNetwork;
  public Boolean requiresCharging;

  public final NetworkConstraintsBuilder setRequiresUnmeteredNetwork(boolean z2) {
    this.requiresUnmeteredNetwork = z2;
    return this;
  }

  public final NetworkConstraintsBuilder setRequiresCharging(boolean z2) {
    this.requiresCharging = z2;
    return this;
  }

  public final NetworkConstraints build() {
    String str = "";
    if (this.requiresUnmeteredNetwork == null) {
      str = String.valueOf("").concat(" requiresUnmeteredNetwork");
    }
    if (this.requiresCharging == null) {

      String str3 = String.valueOf(str).concat(" requiresCharging");
      str =  str3;
    }
    // An empty string means both fields were set. With neither set, the message is "Missing
    // required properties: requiresUnmeteredNetwork requiresCharging".
    if (str.isEmpty()) {
      return new AutoNetworkConstraints(this.requiresUnmeteredNetwork, this.requiresCharging);
    }
    String concat = "Missing required properties:";
    String valueOf = String.valueOf(str);
    String concat2 = valueOf.length() != 0 ? concat.concat(valueOf) : new String(concat);
    throw new IllegalStateException(concat2);
  }

  public NetworkConstraintsBuilder() {}
}
