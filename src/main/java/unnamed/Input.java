package unnamed;

/**
 * A request to the conversion engine. {@link #type} tells what it asks: 1 create a session, 2
 * delete it, 3 a key, 5 a session command ({@link #body}), 8 a no-op, 11 sync data, 12 reload, 16
 * clear history, 17 set the session config, 22 set the engine settings, 26 a conversion request,
 * 27 an evaluation request.
 */
public class Input {
  /** A replacement of one config value, sent with a config update. */
  public static final class Override {}

  public int type;
  public long sessionId;
  /** Bit 1: sessionId is set. */
  public int presenceBits;
  public EngineKeyEvent keyEvent;
  public CommandBody body;
  public SessionConfig config;
  public Override[] overrides;
  public ImeSettings settings;
  public ToolSettings toolSettings;
  public ConversionRequest conversionRequest;
  public EvaluationRequest evaluationRequest;
  public ReloadRequest reloadRequest;
  public int[] flags;
  /** Bit 2: more keys are waiting, so the engine may answer partially. */
  public int requestFlags;
  public boolean cachedResult = true;

  public final Input setSessionId(long sessionId) {
    this.sessionId = sessionId;
    presenceBits |= 1;
    return this;
  }
}
