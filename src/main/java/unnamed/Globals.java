package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.apps.inputmethod.libs.mozc.session.SessionExecutor;
import com.google.common.base.Optional;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The input method's session client: {@link SessionExecutor}'s worker with the calls the input
 * method makes. There is one instance, which {@link SessionExecutor#getInstance()} also answers.
 */
public class Globals extends SessionExecutor {
  /** Gets the engine's reply on the main thread: the input sent and the engine's output. */
  public interface ResponseCallback {
    void onResult(Command command, KeyData keyData);
  }

  public interface ResultCallback extends ResponseCallback {}

  /** A callback posted through the worker (message 6), so it runs after the requests before it. */
  public static class PendingRequest extends CallbackRequest {
    public final long timestamp;

    public PendingRequest(KeyData keyData, ResponseCallback callback, long timestamp) {
      super(keyData, toEvaluationCallback(callback), getInstance().mainHandler);
      this.timestamp = timestamp;
    }
  }

  /** The worker's handler, once initialized: message 1 closes the session, 6 posts a callback. */
  public Handler handler;
  /** When the reply handler started; replies to requests sent before it are dropped. */
  public final long sessionTimeout = mainHandler.startTime;

  protected Globals() {}

  /** Whether the worker is initialized, so that global values can be set. */
  public final boolean isEnabled() {
    return handler != null;
  }

  /** Sets the numbered engine parameter: {@link #setParameter}, as the preference hooks name it. */
  public final void set(int index, int value) {
    setParameter(index, value);
  }

  /** Prints the client's state: whether the engine is loaded and a session is open. */
  public final void dump(android.util.Printer printer, boolean verbose) {
    printer.println("  engine available: " + isAvailable() + ", session: " + hasSession());
  }

  public static Globals getInstance() {
    synchronized (SessionExecutor.class) {
      if (!instance.isPresent() || !(instance.get() instanceof Globals)) {
        instance = Optional.<SessionExecutor>of(new Globals());
      }
      return (Globals) instance.get();
    }
  }

  /**
   * The session client for a kind of converter: all kinds share the one client, which is started
   * here when no input method started it yet (as for the settings screens).
   */
  public static Globals getInstance(Context context, ConverterKind kind) {
    Globals globals = getInstance();
    if (!globals.isAvailable()) {
      globals.initialize(context.getApplicationContext(), null, null);
    }
    return globals;
  }

  /**
   * Starts the worker, which loads the engine with the data that JniBridge finds: the manager's
   * data file, once it is prepared.
   */
  public final void initialize(Context context, DataFileSpec spec, MozcDataFileManager manager) {
    if (manager != null && !isAvailable()) {
      manager.prepareAsync();
      manager.waitForPreparation();
    }
    initialize(context, (Callback) null);
    handler = super.handler.get();
  }

  /** Closes the session; the next request that needs one opens a new one. */
  public final void reset() {
    handler.sendMessage(handler.obtainMessage(1));
  }

  /** Sends the input; the reply goes to the callback, if any, with the key data. */
  public final void sendCommand(Input input, KeyData keyData, ResponseCallback callback) {
    sendRequest(input, Optional.fromNullable(keyData),
        callback == null
            ? Optional.<EvaluationCallback>absent()
            : Optional.of(toEvaluationCallback(callback)));
  }

  /** Merges the config into the session's config, and sends the whole. */
  public final void sendRequest(SessionConfig config, List<Input.Override> overrides) {
    sendConfigUpdate(config, overrides);
  }

  public final void updateKeymap(SessionConfig config, List<Input.Override> overrides) {
    sendConfigUpdate(config, overrides);
  }

  /** Sends the engine settings (input type 22). */
  public final void sendSettings(ImeSettings settings) {
    Input input = new Input();
    input.type = 22;
    input.settings = settings;
    sendCommand(input, null, null);
  }

  /** Evaluates a session-free input and waits for the engine's output. */
  public final MozcOutput execute(Input input) {
    return evaluateSync(input);
  }

  /** Runs the task after the requests sent before it, through the worker queue. */
  public final void execute(Runnable task) {
    postRunnable(task);
  }

  /** Has the engine load the request's data file, on the worker after the earlier requests. */
  public final void loadDataFile(final DataFileRequest request) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        JniBridge.loadDataFile(
            request.dataFilePath, (request.presenceBits & 1) != 0 ? request.installPath : null);
      }
    });
  }

  /** Clears the conversion history that the engine learnt (input type 16). */
  public final void clearHistory() {
    Input input = new Input();
    input.type = 16;
    execute(input);
  }

  /** Has the engine write its user data out (syncData). */
  public final void sync() {
    syncData();
  }

  public final void flush() {
    syncData();
  }

  /** Has the engine clear the request's dictionary, after the requests sent before it. */
  public final void dispatch(final ClearDictionaryRequest request) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        JniBridge.clearDictionary(request.type);
      }
    });
  }

  /**
   * Sends a user-dictionary command on the worker, after the requests before it, and waits for
   * the engine's status; null when the wait is interrupted.
   */
  public final UserDictStatus sendRequest(final UserDictCommand command) {
    FutureTask<UserDictStatus> task = new FutureTask<>(new Callable<UserDictStatus>() {
      @Override
      public UserDictStatus call() {
        return JniBridge.sendUserDictionaryCommand(command);
      }
    });
    handler.post(task);
    try {
      return task.get();
    } catch (InterruptedException | ExecutionException e) {
      Logger.error("Globals", "User dictionary command %d failed", command.type);
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      return null;
    }
  }

  /** Reloads the engine. */
  public final void reload() {
    resetSession();
  }

  /** Sends the engine settings; the same as {@link #sendSettings}. */
  public final void setConfig(ImeSettings settings) {
    sendSettings(settings);
  }

  /** Whether the worker has started, so that requests can be sent. */
  public final boolean isAvailable() {
    return handler != null;
  }

  /**
   * Sets an engine parameter (usage values such as the keyboard layout): the session-free input
   * type 25, with the parameter as the command id and its value.
   */
  public final void setParameter(int name, int value) {
    Input input = new Input();
    input.type = 25;
    input.body = new CommandBody();
    input.body.commandId = name;
    input.body.setValue(value);
    sendCommand(input, null, null);
  }

  /** Reports a usage event (session command 13 with the event as its value). */
  public final void notifyEvent(int event) {
    sendCommandId(event);
  }

  static EvaluationCallback toEvaluationCallback(final ResponseCallback callback) {
    Checks.checkNotNull(callback);
    return new EvaluationCallback() {
      @Override
      public void onCompleted(Optional<Envelope> envelope, Optional<KeyData> keyData) {
        callback.onResult(envelope.isPresent() ? envelope.get() : null,
            keyData.isPresent() ? keyData.get() : null);
      }
    };
  }
}
