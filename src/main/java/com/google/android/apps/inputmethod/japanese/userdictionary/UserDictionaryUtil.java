package com.google.android.apps.inputmethod.japanese.userdictionary;

import android.content.Context;

import java.io.File;

import unnamed.Logger;
import unnamed.Optional;
import unnamed.Optionals;
import unnamed.UserProfile;

/**
 * The user dictionary the conversion engine keeps in the app's data directory.
 */
public final class UserDictionaryUtil {
  private UserDictionaryUtil() {}

  /** The engine's user dictionary file, when one was written. */
  @SuppressWarnings("unchecked")
  public static Optional<File> findUserDictionaryFile(Context context) {
    File file = UserProfile.fromContext(context).getDataFile();
    return file.isFile() ? Optional.of(file) : (Optional<File>) (Optional) Optionals.ABSENT;
  }

  /** Keeps the user's words private: the file is made readable and writable by this app only. */
  public static void handleUserDictionaryFile(File file) {
    boolean ok = file.setReadable(false, false) & file.setReadable(true, true)
        & file.setWritable(false, false) & file.setWritable(true, true);
    if (!ok) {
      Logger.warn("UserDictionaryUtil", "Cannot restrict access to %s", file);
    }
  }
}
