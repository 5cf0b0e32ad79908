package unnamed;

/** Entry point of a module's extra_values: the builder that reads them into {@link ExtraValues}. */
public final class ExtraValuesDef {
  private ExtraValuesDef() {}

  public static ExtraValuesBuilder builder() {
    return ExtraValues.builder();
  }
}
