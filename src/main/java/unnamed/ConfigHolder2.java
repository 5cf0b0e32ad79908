/*
 * A stateless final class whose only constructor is package-private.
 */
package unnamed;

public final class ConfigHolder2 {

  ConfigHolder2() {}
}
