package unnamed;

import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;
import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageVersion;

import java.util.Map;

/**
 * Builds the definition of a data package that code registers (not read from xml): its id,
 * version, consumers, update check and extra values.
 */
public final class PackageRequestBuilder {
  public String packageId;
  public PackageVersionInfo versionInfo;
  public String[] consumerIds;
  public String checkUpdateTaskClassName;
  public boolean checkUpdate;
  public boolean autoDownload;
  public ResourceValues resourceValues;

  public DownloadablePackage build() {
    DataPackageDef.Builder builder = new DataPackageDef.Builder().clearFields();
    builder.packageAppId = packageId;
    StringBuilder version = new StringBuilder();
    for (int i = 0; i < versionInfo.versionCount; i++) {
      version.append(i == 0 ? "" : ".").append(versionInfo.versions[i]);
    }
    builder.version = DataPackageVersion.parse(version.toString());
    builder.consumers = consumerIds;
    // Without an update check the package is only what is on disk.
    builder.updateChecker = checkUpdate ? checkUpdateTaskClassName : null;
    ExtraValuesBuilder extras = ExtraValues.builder();
    if (resourceValues != null) {
      for (Map.Entry<Integer, TypedValue> entry : resourceValues.values.entrySet()) {
        extras.values.put(entry.getKey(), String.valueOf(entry.getValue().coerceToString()));
      }
    }
    builder.extraValues = extras.buildValues();
    return new DownloadablePackage(builder.buildPackageDef());
  }
}
