// stubs/: small replacement for the support library's InputContentInfoCompat, written from its
// callers in this project: rich content (a content URI, its description and a link) that an
// input method commits to an editor. It wraps the platform InputContentInfo.
package android.support.v13.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
  private final InputContentInfo info;

  public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
    this.info = new InputContentInfo(contentUri, description, linkUri);
  }

  /** The platform object this wraps. */
  public Object unwrap() {
    return info;
  }
}
