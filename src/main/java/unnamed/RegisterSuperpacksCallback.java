/*
 * Registers superpacks loaded after the validator exists directly into that validator; before
 * initialization it does nothing. Each newly loaded superpack is appended to the manager's list.
 * Names already in the shared registeredNames set are skipped with a warning; the others get their
 * manifest registered and their slices added and applied, then are marked registered and applied.
 */
package unnamed;

import java.util.List;

final class RegisterSuperpacksCallback extends SuperpacksEvents.Listener {
  public final SuperpacksManager manager;

  RegisterSuperpacksCallback(SuperpacksManager manager) {
    this.manager = manager;
  }

  @Override
  public final void registerSuperpacks(RegistrationBuilder builder) {
    if (manager.validator.get() != null) {
      List<Superpack> uninitializedSuperpacks = SuperpacksManager.loadSuperpacks(manager.context);
      if (!uninitializedSuperpacks.isEmpty()) {
        manager.superpacks.addAll(uninitializedSuperpacks);
        for (final Superpack superpack : uninitializedSuperpacks) {
          // The lock is held only for the lookup. Skipped duplicates were still added to
          // manager.superpacks above; only their registration with the validator is skipped.
          synchronized (SuperpacksManager.registeredNames) {
            if (SuperpacksManager.registeredNames.contains(superpack.name)) {
              Logger.warning("SuperpacksMgr", "superpack %s is already registered", superpack.name);
              continue;
            }
          }
          if (superpack.manifest != null) {
            manager.validator.get().manifestRegistry.register(superpack.name, superpack.manifest);
          }
          if (superpack.slices != null && !superpack.slices.isEmpty()) {
            ManifestValidator validator = manager.validator.get();
            validator.packManager.slices.addAll(superpack.slices);
            validator.applySlices(superpack.slices);
          }
          manager.markRegistered(superpack.name);
          SuperpacksManager.applySuperpack(superpack, manager.validator.get());
        }
      }
    }
  }
}
