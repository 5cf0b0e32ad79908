package unnamed;

/** Receives the result of a permission request registered with FeaturePermissionsManager. */
public interface PermissionsResultListener extends PermissionResultCallback {
}
