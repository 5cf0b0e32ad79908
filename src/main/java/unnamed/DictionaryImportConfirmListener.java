/*
 * Handles the import dialog's button. It takes the archive held by the activity's model and reads
 * the zip entry named by the selected spinner item through AppUtil.readZipEntry. The entry is
 * parsed into the model's dictionary, which is then shown. Failures show a message and reset the
 * model instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryToolActivity;
import com.google.android.apps.inputmethod.japanese.userdictionary.UserDictionaryUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.ZipFile;

public final class DictionaryImportConfirmListener implements DialogInterface.OnClickListener {
  public final UserDictionaryToolActivity activity;

  public DictionaryImportConfirmListener(UserDictionaryToolActivity userDictionaryToolActivity) {
    activity = userDictionaryToolActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    /** Read the selected dictionary zip entry to memory and parse it. */
    Spinner spinner = (Spinner) Spinner.class
        .cast(((Dialog) Dialog.class.cast(dialogInterface))
        .findViewById(R.id.user_dictionary_list));
    ZipFile importingZipFile = activity.model.zipFile;
    // The model's references to the archive and pending file are cleared before reading, and the
    // archive is closed in the finally block on every path.
    activity.model.zipFile = null;
    activity.model.pendingFile = null;
    try {
      ByteBuffer bufferedDictionaryData = AppUtil.readZipEntry(importingZipFile,
          spinner.getSelectedItem().toString());
      activity.model.dictionary = UserDictionaryUtil.parseDictionary(bufferedDictionaryData);
    } catch (IOException ioException) {
      activity.toaster.showMessage(R.string.import_file_is_invalid);
      activity.model.reset();
      return;
    } catch (OutOfMemoryError outOfMemoryError) {
      activity.toaster.showMessage(R.string.import_dictionary_is_too_large);
      activity.model.reset();
      return;
    } finally {
      FileUtils.closeQuietly(importingZipFile);
    }
    activity.showImportedDictionary();
  }
}
