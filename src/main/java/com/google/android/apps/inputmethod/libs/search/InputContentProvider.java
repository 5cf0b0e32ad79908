/*
 * Serves files from the shared GIF folder to other apps through a read-only content provider.
 * getType and openFile both pass the Uri to parseUri. parseUri accepts it only when the scheme,
 * authority, last path segment and three query parameters all check out and the named file lies
 * under the GIF folder, and yields null on any failed check. openFile then opens that file
 * read-only, while insert, delete, query and update throw.
 */
package com.google.android.apps.inputmethod.libs.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.Logger;
import unnamed.ContentObservers;
import unnamed.ImageLoaderManager;

public class InputContentProvider extends ContentProvider
{
  /**
   * Result of an accepted Uri: the mime type and file path taken from its query parameters.
   */
  static final class ContentInfo
  {
    public final String mimeType;
    public final String fileName;
    
    ContentInfo(String paramString1, String paramString2)
    {
      this.mimeType = paramString1;
      this.fileName = paramString2;
    }
  }
  
  /**
   * Validates the Uri against the calling package and extracts the mime type and file name,
   * or returns null if the Uri is not acceptable.
   */
  private final ContentInfo parseUri(Uri paramUri)
  {
    // Without a context neither the caller's package nor the expected authority can be resolved,
    // so every Uri is refused.
    Context localContext = getContext();
    if (localContext == null)
    {
      Logger.error("InputContentProvider", "No context available.");
      return null;
    }
    String nameForUid = localContext.getPackageManager().getNameForUid(Binder.getCallingUid());
    String callingPackage;
    // getCallingPackage needs API 19; below it the empty string sends the check below to the debug
    // log.
    if (Build.VERSION.SDK_INT >= 19) {
      callingPackage = getCallingPackage();
    } else {
      callingPackage = "";
    }
    // This comparison only picks the log level; acceptance is decided by the packageName check
    // further down.
    if (!TextUtils.isEmpty(callingPackage) && !nameForUid.equals(callingPackage)) {
      Logger.warning("InputContentProvider", "Got request for Uri from package [%s] (callingPackageName: aka [%s])", new Object[] { nameForUid, callingPackage });
    } else {
      Logger.debug("InputContentProvider", "Got request for Uri from package [%s]", new Object[] { nameForUid });
    }
    String authority = ContentObservers.getAuthority(localContext, ".inputcontent");
    if (paramUri == null) {
      return null;
    }
    if (!"content".equals(paramUri.getScheme())) {
      return null;
    }
    if (!authority.equals(paramUri.getAuthority())) {
      return null;
    }
    if (!TextUtils.equals("inputContent", paramUri.getLastPathSegment())) {
      return null;
    }
    String packageName = paramUri.getQueryParameter("packageName");
    if (packageName == null) {
      return null;
    }
    // The Uri is bound to one app: it is refused unless its packageName equals the package name
    // resolved from the calling uid.
    if (!TextUtils.equals(packageName, nameForUid)) {
      return null;
    }
    String mimeType = paramUri.getQueryParameter("mimeType");
    if (TextUtils.isEmpty(mimeType)) {
      return null;
    }
    String fileName = paramUri.getQueryParameter("fileName");
    if (TextUtils.isEmpty(fileName)) {
      return null;
    }
    // Canonical paths resolve '..' and the appended separator keeps sibling folders out. With a
    // GIF folder of /a/gifs, /a/gifs2/x fails the prefix test, and /a/gifs/../x becomes /a/x and
    // fails. A path that cannot be canonicalized is refused.
    try {
      // Only the files in the folder where shared GIFs are fetched are handed out.
      if (!new File(fileName).getCanonicalPath().startsWith(
          ImageLoaderManager.gifFolder(localContext).getCanonicalPath() + File.separator)) {
        return null;
      }
    } catch (IOException e) {
      return null;
    }
    return new ContentInfo(mimeType, fileName);
  }
  
  /**
   * Every mutating or query method throws, so the provider can only report types and open files.
   */
  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    throw new RuntimeException("Operation not supported");
  }
  
  /**
   * Returns the mimeType query parameter unchanged for an accepted Uri, and null for any Uri
   * parseUri rejects.
   */
  public String getType(Uri paramUri)
  {
    Logger.debug("InputContentProvider", "Retrieving type of Uri [%s].", new Object[] { paramUri });
    InputContentProvider.ContentInfo localContentInfo = parseUri(paramUri);
    if (localContentInfo == null) {
      return null;
    }
    return localContentInfo.mimeType;
  }
  
  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    throw new RuntimeException("Operation not supported");
  }
  
  /**
   * Returns true even without a context; the boolean resource is read only for the log message.
   */
  public boolean onCreate()
  {
    Context localContext = getContext();
    if (localContext == null)
    {
      Logger.warning("InputContentProvider", "Context is not available.");
      return true;
    }
    Logger.debug("InputContentProvider", "Created InputContentProvider: exported=[%s]", new Object[] { Boolean.valueOf(localContext.getResources().getBoolean(2131427431)) });
    return true;
  }
  
  public ParcelFileDescriptor openFile(Uri paramUri, String paramString) throws FileNotFoundException
  {
    ParcelFileDescriptor localParcelFileDescriptor = null;
    Logger.debug("InputContentProvider", "Opening file at Uri [%s] in mode [%s].", new Object[] { paramUri, paramString });
    // Any mode other than exactly "r", such as "rw", is refused before the Uri is parsed.
    if (!"r".equals(paramString)) {
      throw new SecurityException("Only read mode is supported.");
    }
    ContentInfo localContentInfo = parseUri(paramUri);
    // A rejected Uri is reported as a missing file.
    if (localContentInfo == null) {
      throw new FileNotFoundException("The given uri is invalid.");
    }
    // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY, matching the mode check; a file that
    // passed parseUri but does not exist still makes open throw FileNotFoundException.
    localParcelFileDescriptor = ParcelFileDescriptor.open(new File(localContentInfo.fileName), 268435456);
    return localParcelFileDescriptor;
  }
  
  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    throw new RuntimeException("Operation not supported");
  }
  
  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    throw new RuntimeException("Operation not supported");
  }
}
