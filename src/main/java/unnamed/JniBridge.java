package unnamed;

import android.content.Context;

import com.google.android.inputmethod.japanese.session.MozcJNI;

/** The session executor's way to the conversion engine. */
public final class JniBridge {
  /** Evaluates the envelope's input and answers a new envelope with the engine's output. */
  public static Envelope evaluate(Envelope envelope) {
    return MozcJNI.evaluate(envelope);
  }

  /** Has the engine install the data file at the install path, if any, and load it. */
  public static boolean loadDataFile(String path, String installPath) {
    return MozcJNI.loadDataFile(path, installPath);
  }

  public static UserDictStatus sendUserDictionaryCommand(UserDictCommand command) {
    return MozcJNI.sendUserDictionaryCommand(command);
  }

  public static void clearDictionary(int type) {
    MozcJNI.clearDictionary(type);
  }

  /** The path of the engine's data file. */
  public static String getDataPath(Context context) {
    return MozcDataFileManager.getInstance(context).getDataFile().getAbsolutePath();
  }
}
