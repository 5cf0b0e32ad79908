/*
 * Adapts ServiceContainer to Supplier: get() returns the container's UI tracker, which is built
 * lazily on the first call.
 */
package unnamed;

final class ContainerProvider implements Supplier {

  public final ServiceContainer container;

  @Override
  public final Object get() {
    return container.getUiTracker();
  }

  ContainerProvider(ServiceContainer container) {
    this.container = container;
  }
}
