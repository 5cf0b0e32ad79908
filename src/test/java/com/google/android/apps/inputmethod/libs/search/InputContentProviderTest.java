/*
 * Sets up the content provider on its authority, writes a small file into the cache's gifs folder,
 * and builds a URI naming a package, a MIME type and the file path, then switches the calling uid
 * to test who may open it. The named package's uid gets the MIME type and the file's bytes in read
 * mode, while read-write throws SecurityException. Another uid gets FileNotFoundException. A cache
 * file outside the gifs folder gets a null type and FileNotFoundException.
 */
package com.google.android.apps.inputmethod.libs.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The provider hands a shared GIF read-only to the package the URI names, and no other, and only
 * from the cache's gifs folder.
 */
@RunWith(RobolectricTestRunner.class)
public class InputContentProviderTest {

  @Test
  public void opensTheFileForTheNamedPackageOnly() throws Exception {
    InputContentProvider provider = Robolectric.setupContentProvider(
        InputContentProvider.class, "com.google.android.inputmethod.japanese.inputcontent");
    File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifs/cat.gif");
    gif.getParentFile().mkdirs();
    byte[] bytes = "GIF89a-cat".getBytes("US-ASCII");
    Files.write(gif.toPath(), bytes);
    Uri uri = Uri.parse("content://com.google.android.inputmethod.japanese.inputcontent/inputContent")
        .buildUpon().appendQueryParameter("packageName", "com.example.editor")
        .appendQueryParameter("mimeType", "image/gif")
        .appendQueryParameter("fileName", gif.getPath()).build();
    PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    // Each uid gets a package name so that the provider's check of the caller has something to
    // compare with the URI's packageName: 10123 matches it and 10124 does not.
    shadowOf(pm).setNameForUid(10123, "com.example.editor");
    shadowOf(pm).setNameForUid(10124, "com.example.other");

    ShadowBinder.setCallingUid(10123);
    assertEquals("image/gif", provider.getType(uri));
    ParcelFileDescriptor fd = provider.openFile(uri, "r");
    try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
      assertArrayEquals(bytes, in.readAllBytes());
    }
    try {
      provider.openFile(uri, "rw");
      fail("only read mode is served");
    } catch (SecurityException expected) {
    }

    ShadowBinder.setCallingUid(10124);
    try {
      provider.openFile(uri, "r");
      fail("another caller is refused");
    } catch (FileNotFoundException expected) {
    }

    File privateFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "import.zip");
    Files.write(privateFile.toPath(), bytes);
    // clearQuery drops all three parameters before they are added again, so only fileName differs
    // and the caller is the allowed uid again; the refusal can only come from the file's location.
    Uri outside = uri.buildUpon().clearQuery()
        .appendQueryParameter("packageName", "com.example.editor")
        .appendQueryParameter("mimeType", "image/gif")
        .appendQueryParameter("fileName", privateFile.getPath()).build();
    ShadowBinder.setCallingUid(10123);
    assertNull(provider.getType(outside));
    try {
      provider.openFile(outside, "r");
      fail("a file outside the gifs folder is not handed out");
    } catch (FileNotFoundException expected) {
    }
  }
}
