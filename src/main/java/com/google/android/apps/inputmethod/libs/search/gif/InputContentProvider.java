/*
 * Serves read-only file descriptors and MIME types for content URIs whose last path segment is
 * "inputContent" and whose query carries packageName, mimeType and fileName. Both getType and
 * openFile go through parseRequest, which returns null unless the scheme, authority, path segment
 * and calling package all match and both other values are present. Query, insert, delete and
 * update throw instead of serving data.
 */
package com.google.android.apps.inputmethod.libs.search.gif;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.FeatureFlags;

/**
 * A very simple {@link ContentProvider} to share content URI with other IMEs or apps.
 */
public class InputContentProvider extends ContentProvider {
  /**
   * Internal class to embody the given Uri.
   */
  static final class ContentRequest {
    public final String mimeType;
    public final String fileName;

    ContentRequest(String mimeType, String fileName) {
      this.mimeType = mimeType;
      this.fileName = fileName;
    }
  }

  /**
   * Parses the given uri.
   *
   * @return <code>null</code> when the given uri is invalid.
   */
  private final ContentRequest parseRequest(Uri uri) {
    // The authority is built from the context on every call, and the URI's authority must equal it
    // exactly.
    final String myAuthority = FeatureFlags.getAuthority(getContext(), ".inputcontent");

    final PackageManager packageManager = getContext().getPackageManager();
    final int callingUid = Binder.getCallingUid();
    // The caller's package name is looked up from the Binder calling uid before any URI check, so
    // the lookup also runs for URIs that are then rejected.
    final String callingPackageName = packageManager.getNameForUid(callingUid);

    if (uri == null
        || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        || !myAuthority.equals(uri.getAuthority())
        || !TextUtils.equals("inputContent", uri.getLastPathSegment())) {
      return null;
    }
    {
      // Only allows when the given uri contains a "packageName" that matches the calling package.
      final String uriCallingPackageName = uri.getQueryParameter("packageName");
      // The packageName value is compared with the name PackageManager reports for the calling
      // uid. For example, packageName=a.b passes only when the caller's uid maps to "a.b".
      if (uriCallingPackageName == null
          || !TextUtils.equals(uriCallingPackageName, callingPackageName)) {
        return null;
      }
    }
    {
      final String mimeType = uri.getQueryParameter("mimeType");
      // An absent or empty mimeType or fileName makes the whole request invalid.
      if (TextUtils.isEmpty(mimeType)) {
        return null;
      }
      final String fileName = uri.getQueryParameter("fileName");
      if (TextUtils.isEmpty(fileName)) {
        return null;
      }
      return new ContentRequest(mimeType, fileName);
    }
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public int delete(Uri uri, String s, String[] strings) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
    throw new RuntimeException("Operation not supported");
  }

  @Override
  public String getType(Uri uri) {
    final ContentRequest request = parseRequest(uri);
    // Invalid URIs give a null type rather than an exception.
    return (request == null) ? null : request.mimeType;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // Only read mode is supported.
    if (!"r".equals(mode)) {
      // Only the exact mode string "r" is accepted, so "rw" is refused before the URI is even
      // parsed.
      throw new SecurityException("Only read mode is supported.");
    }
    final ContentRequest request = parseRequest(uri);
    if (request == null) {
      throw new FileNotFoundException("The given uri is invalid.");
    }
    // Creates a ParcelFileDescriptor.
    final File targetFile = new File(request.fileName);
    // The fileName query value is used directly as the path of the file that is opened read-only.
    return ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_ONLY);
  }
}
