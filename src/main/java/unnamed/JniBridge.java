package unnamed;

import android.content.Context;

import com.google.android.inputmethod.japanese.session.MozcJNI;

/** The session executor's way to the conversion engine. */
public final class JniBridge {
  /** Evaluates the envelope's input and answers a new envelope with the engine's output. */
  public static Envelope evaluate(Envelope envelope) {
    return MozcJNI.evaluate(envelope);
  }

  /** Has the engine load the data file; false when it can't be read. */
  public static boolean loadDataFile(String path) {
    return MozcJNI.loadDataFile(path);
  }

  /** The path of the engine's data file. */
  public static String getDataPath(Context context) {
    return MozcDataFileManager.getInstance(context).getDataFile().getAbsolutePath();
  }
}
