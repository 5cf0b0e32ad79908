package com.google.android.apps.inputmethod.libs.mozc.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import unnamed.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.TimerType;
import com.google.android.inputmethod.japanese.session.MozcJNI;
import com.google.common.base.Optional;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import unnamed.Absents;
import unnamed.Checks;
import unnamed.Command;
import unnamed.CommandBody;
import unnamed.ContextUtils;
import unnamed.ConversionRequest;
import unnamed.ConversionResult;
import unnamed.DialogUtils;
import unnamed.Envelope;
import unnamed.EvaluationRequest;
import unnamed.Input;
import unnamed.JniBridge;
import unnamed.Logger;
import unnamed.MozcOutput;
import unnamed.ReloadRequest;
import unnamed.RunnableCallback;
import unnamed.SessionConfig;
import unnamed.UserProfile;

/**
 * Answers queries by sending requests to the native implementation via JNI on a separate thread.
 * <br>
 * Important: Call {@link #initialize(android.content.Context, SessionExecutor.Callback)} once
 * prior to using it.
 */
public class SessionExecutor {
  /**
   * The interface used to get callbacks. These calls occur on the worker thread.
   */
  public static interface Callback {
    /**
     * Called from the worker thread when the engine reports that it has been reloaded.
     *
     * @param context context of service to cooperate with.
     */
    void onPostReloadEngine(Context context);

    /**
     * Records the time for a timer type.
     *
     * @param timerType the type of the timer.
     * @param durationMillis the time taken in milliseconds.
     */
    void recordDuration(TimerType timerType, long durationMillis);
  }

  /**
   * The interface used to get callbacks. These calls occur on the main thread.
   */
  public static interface EvaluationCallback {
    /**
     * Called after the evaluation request is completed by the session worker.
     */
    void onCompleted(Optional<Envelope> envelope, Optional<KeyData> keyData);
  }

  /** The singleton instance to be used for bind-like service accesses. */
  public static volatile Optional<SessionExecutor> instance =
      (Optional<SessionExecutor>) (Optional) Absents.INSTANCE;

  /**
   * Returns the client-side instance for the session.
   */
  public static SessionExecutor getInstance() {
    // Double-checked locking on the volatile field; the local copy means the fast path reads the
    // volatile only once.
    Optional<SessionExecutor> temp = instance;
    if (!temp.isPresent()) {
      synchronized (SessionExecutor.class) {
        temp = instance;
        if (!temp.isPresent()) {
          temp = Optional.of(new SessionExecutor());
          instance = temp;
        }
      }
    }

    return temp.get();
  }

  /**
   * Returns the client-side instance for the session. Use this method to specify context and
   * callback, which are necessary if it is not initialized yet.
   */
  public static SessionExecutor getOrInitInstance(Context context, Callback callback) {
    Optional<SessionExecutor> temp = instance;
    if (!temp.isPresent()) {
      synchronized (SessionExecutor.class) {
        temp = instance;
        if (!temp.isPresent()) {
          temp = Optional.of(new SessionExecutor());
          instance = temp;
        }
      }
    }

    // initialize is called every time but only acts on the first call, so context and callback
    // from later callers are ignored.
    temp.get().initialize(context, callback);
    return temp.get();
  }

  // Handler-related stuff.
  // A container of pending request.
  static class PendingRequest {
    public final long timestamp;
    public final Input request;
    public final Optional<KeyData> keyData;
    public final Optional<EvaluationCallback> callback;
    public final Optional<Handler> handler;
    /**
     * Volatile because the worker thread writes the result and the main thread reads it.
     */
    public volatile Optional<Envelope> result = (Optional<Envelope>) (Optional) Absents.INSTANCE;

    PendingRequest(long timestamp, Input request, Optional<KeyData> keyData,
        Optional<EvaluationCallback> callback, Optional<Handler> handler) {
      this.timestamp = timestamp;
      this.request = Checks.checkNotNull(request);
      this.keyData = Checks.checkNotNull(keyData);
      this.callback = Checks.checkNotNull(callback);
      this.handler = Checks.checkNotNull(handler);
    }
  }

  // A container of synchronous request.
  static class SyncRequest {
    public final Input request;
    public final CountDownLatch latch;
    public volatile Optional<Envelope> result;

    SyncRequest(Input request, CountDownLatch latch) {
      this.result = (Optional<Envelope>) (Optional) Absents.INSTANCE;
      this.request = Checks.checkNotNull(request);
      this.latch = Checks.checkNotNull(latch);
    }
  }

  // A container for a callback request.
  public static class CallbackRequest {
    public final KeyData keyData;
    public final EvaluationCallback callback;
    public final Handler handler;

    public CallbackRequest(KeyData keyData, EvaluationCallback callback, Handler handler) {
      this.keyData = Checks.checkNotNull(keyData);
      this.callback = Checks.checkNotNull(callback);
      this.handler = Checks.checkNotNull(handler);
    }
  }

  // Message constants.
  /**
   * The request to close the current session.
   * This will not receive any notification of completion.
   */
  private static final int MESSAGE_CLOSE_SESSION = 1;

  /**
   * The request to evaluate a given {@link Input} message that comes with key data.
   */
  private static final int MESSAGE_SEND_KEY = 3;

  /**
   * The request to evaluate a given {@link Input} message without key data.
   */
  private static final int MESSAGE_SEND_COMMAND = 2;

  /**
   * The request to evaluate a given {@link Input} message.
   * Client gets the evaluation result synchronously.
   */
  private static final int MESSAGE_SYNC = 4;

  /**
   * The request to update the SessionConfig with given values.
   */
  private static final int MESSAGE_UPDATE_CONFIG = 5;

  /**
   * The request to post a callback request back to its handler.
   */
  private static final int MESSAGE_POST_CALLBACK = 6;

  /**
   * The request to post the callback logic after the completion of all the logics
   * currently queued on the worker thread.
   */
  private static final int MESSAGE_POST_RUNNABLE = 7;

  /** Worker thread created in lazy initialization. */
  public static volatile Optional<HandlerThread> workerThread =
      (Optional<HandlerThread>) (Optional) Absents.INSTANCE;

  /**
   * Returns a worker thread for session tasks. The thread is lazily created when this method is
   * called, and not bound to the duration of singleton instance.
   */
  private static HandlerThread getWorkerThread() {
    Optional<HandlerThread> temp = workerThread;
    if (!temp.isPresent()) {
      synchronized (SessionExecutor.class) {
        temp = workerThread;
        if (!temp.isPresent()) {
          // A daemon thread, so it does not keep the process alive. It is started before being
          // published, so other threads never see an unstarted thread.
          temp = Optional.of(new HandlerThread("Session worker thread"));
          temp.get().setDaemon(true);
          temp.get().start();
          workerThread = temp;
        }
      }
    }

    return temp.get();
  }

  public Context context;
  // Handler of the worker thread; present once initialized.
  public volatile Optional<Handler> handler = (Optional<Handler>) (Optional) Absents.INSTANCE;
  public Optional<SessionHandler> callbackHandler =
      (Optional<SessionHandler>) (Optional) Absents.INSTANCE;

  protected SessionExecutor() {
    // Replies are bound to the main looper, so evaluation callbacks run on the main thread.
    mainHandler = new CompletionHandler(Looper.getMainLooper());
  }

  // Handler posting result to the main thread.
  public final CompletionHandler mainHandler;

  /**
   * Handler receiving evaluation result and sending it back to client.
   */
  public static final class CompletionHandler extends Handler {
    /**
     * Requests stamped before this handler was created are dropped. The subtraction keeps the
     * comparison correct across nanoTime wraparound, e.g. 5 - (-3) = 8 > 0 even though one stamp
     * is negative.
     */
    public long startTime = System.nanoTime();

    CompletionHandler(Looper looper) {
      super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
      Checks.checkNotNull(message);
      // Any CallbackRequest, subclasses included, is a callback; anything else is a
      // PendingRequest.
      if (message.obj instanceof CallbackRequest) {
        CallbackRequest callbackRequest = CallbackRequest.class.cast(message.obj);
        callbackRequest.callback.onCompleted((Optional<Envelope>) (Optional) Absents.INSTANCE,
            Optional.of(callbackRequest.keyData));
      } else {
        PendingRequest request = PendingRequest.class.cast(message.obj);
        // If an old request is posted, just ignore it.
        if (request.timestamp - startTime > 0) {
          // sendRequest attaches this handler only when a callback is given, so every
          // PendingRequest reaching here has one.
          Checks.checkState(request.callback.isPresent());
          request.callback.get().onCompleted(request.result, request.keyData);
        }
      }
    }
  }

  /**
   * Initializes the session executor, associates it with the given context, and sets callback.
   * This method has no effect after initialization. Note worker thread is not bound to
   * initialization, but application scope.
   */
  public final void initialize(Context context, Callback callback) {
    // Initializes implementation at first call of initialize().
    if (!handler.isPresent()) {
      // Arguments are checked only on the first call; afterwards the method returns without
      // looking at them.
      Checks.checkNotNull(context);
      Checks.checkArgument(!ContextUtils.isLocked(context));

      this.context = context;

      HandlerThread workerThread = getWorkerThread();

      callbackHandler = Optional.of(
          new SessionHandler(new JniBridge(), callback));
      // The presence of handler marks the executor as initialized. MESSAGE_INITIALIZE goes first
      // on the worker queue, so the engine is loaded before any later request.
      handler = Optional.of(new Handler(workerThread.getLooper(), callbackHandler.get()));
      handler.get().sendMessage(handler.get().obtainMessage(
          SessionHandler.MESSAGE_INITIALIZE, context));
    }
  }

  /**
   * Posts the request to the session handler, which sends it to JNI. The result goes to the
   * callback on the main thread, if a callback is given.
   */
  public final void sendRequest(
      Input request, Optional<KeyData> keyData, Optional<EvaluationCallback> callback) {
    // Throws if initialize has not run yet.
    Checks.checkState(handler.isPresent());
    PendingRequest internalCallback = new PendingRequest(
        System.nanoTime(), Checks.checkNotNull(request),
        Checks.checkNotNull(keyData), Checks.checkNotNull(callback),
        callback.isPresent()
            ? Optional.<Handler>of(mainHandler)
            : (Optional<Handler>) (Optional) Absents.INSTANCE);
    // The message code matters: key requests are coalesced by checking for other pending
    // MESSAGE_SEND_KEY messages.
    handler.get().sendMessage(handler.get().obtainMessage(
        keyData.isPresent() ? MESSAGE_SEND_KEY : MESSAGE_SEND_COMMAND, internalCallback));
  }

  /**
   * Sends the given {@link Command} to the engine asynchronously.
   */
  public final void sendCommand(CommandBody command) {
    Checks.checkNotNull(command);
    Input input = new Input();
    // Type 7 is in the session-free set, so it never creates a session.
    input.type = 7;
    input.body = command;
    sendRequest(input, (Optional<KeyData>) (Optional) Absents.INSTANCE,
        (Optional<EvaluationCallback>) (Optional) Absents.INSTANCE);
  }

  /**
   * Sends {@link Input} to synchronously evaluate.
   */
  protected final MozcOutput evaluateSync(Input input) {
    // Blocks until the worker counts down the latch. Calling it on the worker thread would wait
    // forever, because that thread is the one that must handle the message.
    Checks.checkState(handler.isPresent());

    CountDownLatch latch = new CountDownLatch(1);
    SyncRequest syncRequest = new SyncRequest(input, latch);
    handler.get().sendMessage(
        handler.get().obtainMessage(SessionExecutor.MESSAGE_SYNC, syncRequest));
    try {
      // An interrupt ends the wait early; the result may then still be absent, and get() throws.
      latch.await();
    } catch (InterruptedException e) {
      Logger.log("Session thread is interrupted during evaluation.");
    }

    return syncRequest.result.get().output;
  }

  /** Sends the syncData command to the Mozc converter engine. */
  public final void syncData() {
    Input input = new Input();
    // Types 11, 12 and 26 are session-free, as MESSAGE_SYNC requires.
    input.type = 11;
    evaluateSync(input);
  }

  /** Whether the worker holds an open session. */
  public final boolean hasSession() {
    return callbackHandler.isPresent() && callbackHandler.get().sessionId != 0L;
  }

  /**
   * Sends the reset session command to the Mozc converter engine.
   */
  public final void resetSession() {
    Input input = new Input();
    input.type = 12;
    evaluateSync(input);
  }

  /**
   * Evaluates the request, and return its result.
   *
   * <p>Note: This is a synchronous JNI call: it may be heavy, although the session is managed
   * by the different thread.
   */
  public final ConversionResult evaluateRequest(ConversionRequest request) {
    Checks.checkNotNull(request);

    Input input = new Input();
    input.type = 26;
    input.conversionRequest = request;
    return evaluateSync(input).conversionResult;
  }

  /**
   * Updates the session config in the session handler thread, where the session ID is managed.
   */
  public final void sendConfigUpdate(SessionConfig config, List<Input.Override> overrides) {
    Checks.checkNotNull(config);
    Checks.checkNotNull(overrides);

    Checks.checkState(handler.isPresent());

    Input input = new Input();
    input.config = config;
    input.overrides = DialogUtils.toArray(overrides, Input.Override.class);

    handler.get().sendMessage(
        handler.get().obtainMessage(SessionExecutor.MESSAGE_UPDATE_CONFIG, input));
  }

  /**
   * Calls back the given {@code Runnable} through the main thread, after the worker thread has
   * handled all the requests queued before it.
   *
   * @param runnable {@code Runnable} object to run.
   */
  public final void postRunnable(Runnable runnable) {
    Checks.checkNotNull(runnable);
    // CallbackRequest rejects null key data, so an empty KeyData is passed.
    CallbackRequest request =
        new CallbackRequest(new KeyData(0, null, null), new RunnableCallback(runnable),
            mainHandler);
    // Routed through the worker queue so it runs after every earlier request. The worker then
    // posts it to mainHandler, which calls onCompleted with an absent envelope.
    handler.get().sendMessage(
        handler.get().obtainMessage(SessionExecutor.MESSAGE_POST_RUNNABLE, request));
  }

  /**
   * Sends a request to execute SessionCommand.
   */
  public final void sendCommandId(int commandId) {
    Input input = new Input();
    // Type 5 is not session-free, so a session is created if none exists. The command id is fixed
    // at 13, and the caller's id goes in as the value.
    input.type = 5;
    input.body = new CommandBody();
    input.body.commandId = 13;
    input.body.setValue(commandId);
    sendRequest(input, (Optional<KeyData>) (Optional) Absents.INSTANCE,
        (Optional<EvaluationCallback>) (Optional) Absents.INSTANCE);
  }

  /**
   * Sends {@link EvaluationRequest}. The callback, if given, receives the result on the main
   * thread.
   *
   * @param request the request.
   * @param callback a callback to collect evaluation result.
   */
  public final void evaluateWithCallback(
      EvaluationRequest request, Optional<EvaluationCallback> callback) {
    Checks.checkNotNull(request);
    Checks.checkNotNull(callback);
    Input input = new Input();
    // Type 27 requires a session.
    input.type = 27;
    input.evaluationRequest = request;
    sendRequest(input, (Optional<KeyData>) (Optional) Absents.INSTANCE, callback);
  }

  /** Runs the given {@code Runnable} synchronously. */
  public static final void runDirectly(Runnable runnable) {
    runnable.run();
  }

  /**
   * Handler receiving requests on the worker thread and evaluating them through JNI.
   */
  static final class SessionHandler implements Handler.Callback {
    // Session id maintained in this thread.
    public long sessionId = 0L;
    // Session config.
    public Optional<SessionConfig> sessionConfig =
        (Optional<SessionConfig>) (Optional) Absents.INSTANCE;
    /**
     * One shared Output placed in every outgoing envelope.
     */
    public static final MozcOutput DEFAULT_RESULT = new MozcOutput();

    // Message constants.
    private static final int MESSAGE_INITIALIZE = 0;

    // Set of commands which can be sent without session id.
    public static final Set<Integer> sessionFreeCommands =
        Collections.unmodifiableSet(
            DialogUtils.newHashSet(
                new Integer[] {14, 7, 6, 22, 11, 12, 16, 25, 21, 10, 26}));

    public final JniBridge jniBridge;
    public Callback callback;

    SessionHandler(JniBridge jniBridge, Callback callback) {
      this.jniBridge = Checks.checkNotNull(jniBridge);
      this.callback = callback;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean handleMessage(Message message) {
      Checks.checkNotNull(message);
      switch (message.what) {
        case MESSAGE_INITIALIZE:
          // Initializes the engine with the user profile.
          Context context = Context.class.cast(message.obj);
          Checks.checkArgument(!ContextUtils.isLocked(context));
          ApplicationInfo info = Checks.checkNotNull(context).getApplicationInfo();
          // Failure to create the directory is only logged; loading is still attempted.
          File configDir = new File(info.dataDir, ".mozc");
          if (!configDir.exists()) {
            if (!configDir.mkdirs()) {
              Logger.logWarning("Failed to create user profile directory: %s",
                  configDir.getAbsolutePath());
            }
          }

          // Reloads final database, if exists.
          UserProfile userProfile = UserProfile.fromContext(context);
          userProfile.createDirectories();
          userProfile.ensureFiles();
          File finalDatabase = userProfile.getDataFile();
          if (finalDatabase.isFile()) {
            // A successful load breaks out of the switch, reaching the final return true.
            if (MozcJNI.reload(configDir.getAbsolutePath(), finalDatabase.getAbsolutePath(),
                context.getString(2131821149), JniBridge.getDataPath(context))) {
              break;
            } else {
              Logger.log("Failed to load %s", finalDatabase);
            }
          }

          // Otherwise, tries loading files in a round robin manner.
          for (int i = 0; i < 3; ++i) {
            // Up to 3 attempts. Each failure deletes the current temp file and rotates to the next
            // before retrying.
            if (MozcJNI.reload(configDir.getAbsolutePath(),
                userProfile.getTempFile().getAbsolutePath(),
                context.getString(2131821149), JniBridge.getDataPath(context))) {
              // Success.
              return true;
            } else {
              // Failed. Deletes the file.
              userProfile.getTempFile().delete();
              userProfile.rotateTempFile();
            }
          }

          // Thrown on the worker thread after all three attempts fail.
          throw new RuntimeException("Failed in loading JNI");
        case MESSAGE_CLOSE_SESSION:
          // Close the session, if any.
          if (sessionId != 0) {
            Input close = new Input();
            close.type = 2;
            close.setSessionId(sessionId);
            evaluate(close);
            sessionId = 0;
            sessionConfig = (Optional<SessionConfig>) (Optional) Absents.INSTANCE;
          }
          return true;
        case MESSAGE_SEND_COMMAND:
        case MESSAGE_SEND_KEY:
          PendingRequest callback = PendingRequest.class.cast(message.obj);
          Handler messageTarget = message.getTarget();
          Input request = callback.request;

          // A new request makes earlier pending replies obsolete, except for command id 15.
          if (callback.handler.isPresent() &&
              (request.body == null
              || request.body.commandId != 15)) {
            // Skipped when there is no reply handler and for command id 15.
            callback.handler.get().removeMessages(MESSAGE_CLOSE_SESSION);
          }

          if (request.keyEvent != null) {
            // Marks the request as partial and drops the cached result when more key requests
            // are already pending in this queue.
            boolean hasSpecialKey = (request.keyEvent.bitField0 & 4) != 0;
            // Bit 4 of presenceFlags marks a special key. Requests without one, or with special
            // key 12, get flag 2 and lose the cached result when another key request is already
            // waiting on this queue.
            if (!hasSpecialKey || request.keyEvent.specialKey == 12) {
              if (messageTarget.hasMessages(MESSAGE_SEND_KEY)) {
                request.requestFlags |= 2;
                request.cachedResult = false;
              }
            }
          }

          // The session is created lazily, by the first request that needs one.
          if (requiresSession(request)) {
            ensureSession();
            request.setSessionId(sessionId);
          }
          Envelope resultEnvelope = evaluate(request);
          callback.result = Optional.of(resultEnvelope);

          if (callback.handler.isPresent()) {
            callback.result.get();
            // Reply code 0. CompletionHandler dispatches on the object's class, not on the code.
            Message replyMessage = callback.handler.get().obtainMessage(0, callback);
            callback.handler.get().sendMessage(replyMessage);
          }
          return true;
        case MESSAGE_SYNC:
          SyncRequest syncRequest = SyncRequest.class.cast(message.obj);
          Input input = syncRequest.request;
          // The sync path never opens a session, so only session-free types are accepted.
          Checks.checkArgument(!requiresSession(input),
                  "We expect only non-session-id-related input for synchronous evaluation: "
                  + input);
          syncRequest.result = Optional.of(evaluate(input));
          // The result is set before the count down, so the waiting thread sees it once await
          // returns.
          syncRequest.latch.countDown();
          return true;
        case MESSAGE_UPDATE_CONFIG:
          // Pushes update to the engine.
          Input inputForConfig = Input.class.cast(message.obj);

          Checks.checkNotNull(inputForConfig.config);

          // Merge the pushed config into the base and publish the integrated result.
          ensureSession();
          Checks.checkState(sessionConfig.isPresent());
          // Updates accumulate in the stored config, and the whole merged config is sent each
          // time.
          DialogUtils.merge(sessionConfig.get(), inputForConfig.config);

          // Send complete config including the previous updates.
          Input updateConfigInput = new Input();
          updateConfigInput.setSessionId(sessionId);
          updateConfigInput.type = 17;
          updateConfigInput.config = sessionConfig.get();
          evaluate(updateConfigInput);
          return true;
        case MESSAGE_POST_CALLBACK:
          CallbackRequest callbackRequest = CallbackRequest.class.cast(message.obj);
          Handler replyHandler = callbackRequest.handler;
          replyHandler.sendMessage(replyHandler.obtainMessage(0, callbackRequest));
          return true;
        case MESSAGE_POST_RUNNABLE:
          CallbackRequest runnableCallbackRequest = CallbackRequest.class.cast(message.obj);
          Handler runnableReplyHandler = runnableCallbackRequest.handler;
          // Code 2 here and 0 for MESSAGE_POST_CALLBACK; both are handled alike, because
          // CompletionHandler matches on class.
          runnableReplyHandler.sendMessage(
              runnableReplyHandler.obtainMessage(2, runnableCallbackRequest));
          return true;
        default:
          // Returning false lets Handler fall back to its own handleMessage.
          return false;
        }
      // Reached only through the break after a successful final-database load.
      return true;
    }

    // Send the given {@link Input} to Mozc Server.
    private final Envelope evaluate(Input input) {
      Envelope envelope = new Envelope();
      envelope.input = input;
      envelope.output = DEFAULT_RESULT;

      long t1 = SystemClock.elapsedRealtime();
      Envelope result = JniBridge.evaluate(envelope);
      long t2 = SystemClock.elapsedRealtime();

      // Only requests of type 3 are timed.
      boolean recordDuration = input.type == 3;
      if (callback != null && recordDuration) {
        callback.recordDuration(TimerType.DECODE_JAPANESE_DECODER, t2 - t1);
      }

      return result;
    }

    private final void ensureSession() {
      if (sessionId == 0) {
        Input createSession = new Input();
        createSession.type = 1;
        createSession.reloadRequest = new ReloadRequest();
        createSession.reloadRequest.value = 1;
        createSession.reloadRequest.flags |= 1;
        MozcOutput output = evaluate(createSession).output;
        // If the engine returns 0, no session is recorded, and the next request that needs one
        // tries to create it again.
        sessionId = output.sessionId;

        // Completion of engine invocation.
        if (callback != null && output.reloadStatus != null
            && output.reloadStatus.status == 2) {
          // The context comes from the singleton instance, not from this handler.
          Context targetContext = SessionExecutor.instance.get().context;
          callback.onPostReloadEngine(targetContext);
        }

        // Initializes the session config.
        // Note: SessionConfig has to be set after the session-id is assigned from server.
        sessionConfig = Optional.of(new SessionConfig());
        sessionConfig.get().setUseSession(true);
        sessionConfig.get().setUseBackground(true);
        sessionConfig.get().setEnableHistory(false);
        sessionConfig.get().setAutoCommit(true);

        Input updateConfig = new Input();
        updateConfig.setSessionId(sessionId);
        updateConfig.type = 17;
        updateConfig.config = sessionConfig.get();
        evaluate(updateConfig);
      }
    }

    private static boolean requiresSession(Input input) {
      // Any type outside the session-free set needs a session id.
      return !sessionFreeCommands.contains(input.type);
    }
  }
}
