package unnamed;

/** Receives the result of a permission request registered with FeaturePermissions. */
public interface PermissionResultCallback {
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
