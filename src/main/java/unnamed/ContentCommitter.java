package unnamed;

import android.os.Bundle;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

/** Commits rich content (an image, a GIF) to the editor through the input connection. */
public final class ContentCommitter {
  /** Flag that lets the editor read the content URI. */
  public static final int grantReadUriPermission = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;

  private ContentCommitter() {}

  public static boolean commitContent(InputConnection inputConnection, EditorInfo editorInfo,
      InputContentInfoCompat content, int flags, Bundle opts) {
    if (inputConnection == null || editorInfo == null || content == null) {
      return false;
    }
    InputContentInfo info = (InputContentInfo) content.unwrap();
    return inputConnection.commitContent(info, flags, opts);
  }
}
