package unnamed;

/** An activity that receives the results of its permission requests. */
public interface PermissionsResultCallback {
  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
