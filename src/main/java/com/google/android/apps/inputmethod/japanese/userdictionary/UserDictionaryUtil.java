package com.google.android.apps.inputmethod.japanese.userdictionary;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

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

  /**
   * Reads the buffer's dictionary data: UTF-16 when it starts with a byte order mark, else UTF-8. It must hold
   * at least one "reading\tword" line.
   */
  public static String parseDictionary(ByteBuffer buffer) throws IOException {
    // The whole buffer: a read entry comes back with its position at its start or at its end.
    ByteBuffer data = buffer.duplicate();
    data.rewind();
    Charset charset = StandardCharsets.UTF_8;
    if (data.remaining() >= 2 && ((data.get(data.position()) & 0xff) == 0xfe
        || (data.get(data.position()) & 0xff) == 0xff)) {
      charset = StandardCharsets.UTF_16;
    }
    String text = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT).decode(data).toString();
    if (text.startsWith("\ufeff")) {
      text = text.substring(1);
    }
    for (String line : text.split("\r?\n")) {
      String[] fields = line.split("\t");
      if (!line.startsWith("#") && fields.length >= 2 && !fields[0].isEmpty()
          && !fields[1].isEmpty()) {
        return text;
      }
    }
    throw new IOException("No dictionary entry");
  }
}
