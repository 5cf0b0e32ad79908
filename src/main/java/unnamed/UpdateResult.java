package unnamed;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadablePackageUpdateInfo;

/** The update check's answer as the package listeners get it. */
public class UpdateResult extends DownloadablePackageUpdateInfo {}
