/*
 * Runs an IME asynchronously by turning each input call into a numbered request for a
 * MessageSender that works on the listener's background looper. Responses come back as Android
 * messages on the main looper, where MessageHandler replays them onto the ImeListener. Each
 * request id comes from incrementing lastRequestId, and a response's arg1 carries the id it
 * answers. reset and close raise discardUpToId to the newest id so that older responses are
 * dropped, and acknowledgement messages advance lastAckedId. initialize must run before any other
 * call, because it creates the sender and points the handler at this instance.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateMessages;
import unnamed.ComposingPayload;
import unnamed.CursorPayload;
import unnamed.EventSource;
import unnamed.ExtendedPayload;
import unnamed.HighlightPayload;
import unnamed.Ime;
import unnamed.ImeListener;
import unnamed.IndexPayload;
import unnamed.InputState;
import unnamed.ImeKeyEvent;
import unnamed.KeyEventKind;
import unnamed.KeyboardBundle;
import unnamed.KindPayload;
import unnamed.Logger;
import unnamed.LongPayload;
import unnamed.MessageSender;
import unnamed.Processors;
import unnamed.SelectionPayload;
import unnamed.SpanPayload;
import unnamed.TextRangePayload;

/**
 * Subclasses supply the Ime and the processors that handleKeyEvent consults; the overrides here
 * are final, so changes in behaviour go into those supplied objects.
 */
public abstract class AbstractAsyncIme
  extends AbstractIme
{
  /**
   * Id of the newest request sent through enqueue; it is incremented before sending, so the first
   * request gets id 1.
   */
  public int lastRequestId;
  /**
   * Set from each acknowledgement (type 109), and set equal to lastRequestId by reset and close so
   * that no request counts as outstanding.
   */
  public int lastAckedId;
  /**
   * Responses whose id is at or below this value are ignored, apart from the one answering the
   * pending start-input request.
   */
  public int discardUpToId;
  /**
   * Taken from arg2 of each 103 reply, sent back with selectCandidate, and cleared to 0 by reset.
   */
  public int candidatesResponseId;
  /**
   * Taken from arg2 of each 102 reply and sent with requestCandidates.
   */
  public int candidatesAvailableResponseId;
  /**
   * Taken from arg2 of each 104 reply and sent with selectTextCandidate.
   */
  public int textCandidatesResponseId;
  public MessageSender messageSender;
  /**
   * Id of the startInput request until its acknowledgement arrives; -1 means none is outstanding.
   * While it is set, hasPendingResponse is true and that response escapes the staleness check.
   */
  public int startInputId = -1;
  /**
   * Constructed with this IME; initialize activates it, and close clears its activated and started
   * flags.
   */
  public final InputState inputState = new InputState(this);
  public final MessageHandler handler = new MessageHandler();
  
  /**
   * Main-thread receiver for responses. It holds the IME only through a weak reference and does
   * nothing, not even recycling, once that IME has been collected.
   */
  public static final class MessageHandler
    extends Handler
  {
    public WeakReference<AbstractAsyncIme> imeRef;
    
    MessageHandler()
    {
      // Bound to the main looper, so every listener callback below runs on the UI thread whichever
      // thread posts the response.
      super(Looper.getMainLooper());
    }
    
    @Override
    public final void handleMessage(Message message)
    {
      AbstractAsyncIme ime = this.imeRef.get();
      if (ime != null)
      {
        // Example: startInput got id 7, then abortComposing sent id 8 and raised discardUpToId to
        // 8. A response with arg1 7 is still handled because it equals startInputId, while one
        // with arg1 5 is dropped.
        int requestId = message.arg1;
        // Responses to requests issued before the last reset are dropped, except the one answering the pending start-input request.
        boolean stale = requestId != ime.startInputId && requestId <= ime.discardUpToId;
        if (!stale)
        {
          // Type 100 wraps a list of messages; staleness is judged once from the outer arg1, and
          // each inner message is dispatched the same way as a standalone one.
          if (message.what == 100)
          {
            for (Message batched : (List<Message>) message.obj)
            {
              switch (batched.what)
              {
              case 101: 
                {
                  int cursorPosition = batched.arg2;
                  ime.listener.commitText((CharSequence) batched.obj, cursorPosition);
                  break;
                }
              case 102: 
                // arg2 is the response id, saved so that a later requestCandidates can quote it.
                ime.candidatesAvailableResponseId = batched.arg2;
                ime.listener.onCandidatesAvailable(((Boolean) batched.obj).booleanValue());
                break;
              case 103: 
                {
                  ime.candidatesResponseId = batched.arg2;
                  ComposingPayload composingPayload = (ComposingPayload) batched.obj;
                  ime.listener.appendCandidates(composingPayload.candidates, composingPayload.selectedCandidate, composingPayload.hasMore);
                  break;
                }
              case 104: 
                ime.textCandidatesResponseId = batched.arg2;
                ime.listener.setTextCandidates((List) batched.obj);
                break;
              case 105: 
                ime.listener.sendKeyEvent(ImeKeyEvent.copyOf((ImeKeyEvent) batched.obj));
                break;
              case 106: 
                {
                  HighlightPayload highlightPayload = (HighlightPayload) batched.obj;
                  ime.listener.setComposingText(highlightPayload.text, highlightPayload.style, highlightPayload.cursorPosition);
                  break;
                }
              case 107: 
                {
                  SpanPayload spanPayload = (SpanPayload) batched.obj;
                  ime.listener.replaceText(spanPayload.start, spanPayload.end, spanPayload.text, spanPayload.decorated);
                  break;
                }
              case 108: 
                {
                  TextRangePayload textRangePayload = (TextRangePayload) batched.obj;
                  ime.listener.setTextRange(textRangePayload.from, textRangePayload.to);
                  break;
                }
              case 109: 
                // Acknowledgements inside a batch use the inner message's own arg1, not the
                // batch's.
                ime.lastAckedId = batched.arg1;
                // Acknowledging the start-input request ends its exemption from the staleness
                // check and lets hasPendingResponse turn false.
                if (ime.lastAckedId == ime.startInputId) {
                  ime.startInputId = -1;
                }
                ime.listener.updateState();
                break;
              case 110: 
                ime.listener.finishComposingText();
                break;
              case 111: 
                {
                  IndexPayload indexPayload = (IndexPayload) batched.obj;
                  ime.listener.setComposingRegion(indexPayload.start, indexPayload.end);
                  break;
                }
              case 112: 
                ime.listener.beginBatchEdit();
                break;
              case 113: 
                ime.listener.endBatchEdit();
                break;
              case 114: 
                {
                  ExtendedPayload extendedPayload = (ExtendedPayload) batched.obj;
                  ime.listener.performExtendedEdit(extendedPayload.text, extendedPayload.start, extendedPayload.end, extendedPayload.composingText, extendedPayload.composingStart, extendedPayload.composingEnd, extendedPayload.cursorPosition);
                  break;
                }
              case 115: 
                {
                  IndexPayload indexPayload = (IndexPayload) batched.obj;
                  ime.listener.deleteSurroundingText(indexPayload.start, indexPayload.end);
                  break;
                }
              case 116: 
                ime.listener.clearCandidates();
                break;
              default: 
                break;
              }
            }
          }
          else
          {
            // Single messages use the same type codes and actions as the batched branch above, so
            // a change to one branch needs the same change in the other.
            switch (message.what)
            {
            case 101: 
              {
                int cursorPosition = message.arg2;
                ime.listener.commitText((CharSequence) message.obj, cursorPosition);
                break;
              }
            case 102: 
              ime.candidatesAvailableResponseId = message.arg2;
              ime.listener.onCandidatesAvailable(((Boolean) message.obj).booleanValue());
              break;
            case 103: 
              {
                ime.candidatesResponseId = message.arg2;
                ComposingPayload composingPayload = (ComposingPayload) message.obj;
                ime.listener.appendCandidates(composingPayload.candidates, composingPayload.selectedCandidate, composingPayload.hasMore);
                break;
              }
            case 104: 
              ime.textCandidatesResponseId = message.arg2;
              ime.listener.setTextCandidates((List) message.obj);
              break;
            case 105: 
              ime.listener.sendKeyEvent(ImeKeyEvent.copyOf((ImeKeyEvent) message.obj));
              break;
            case 106: 
              {
                HighlightPayload highlightPayload = (HighlightPayload) message.obj;
                ime.listener.setComposingText(highlightPayload.text, highlightPayload.style, highlightPayload.cursorPosition);
                break;
              }
            case 107: 
              {
                SpanPayload spanPayload = (SpanPayload) message.obj;
                ime.listener.replaceText(spanPayload.start, spanPayload.end, spanPayload.text, spanPayload.decorated);
                break;
              }
            case 108: 
              {
                TextRangePayload textRangePayload = (TextRangePayload) message.obj;
                ime.listener.setTextRange(textRangePayload.from, textRangePayload.to);
                break;
              }
            case 109: 
              ime.lastAckedId = message.arg1;
              if (ime.lastAckedId == ime.startInputId) {
                ime.startInputId = -1;
              }
              ime.listener.updateState();
              break;
            case 110: 
              ime.listener.finishComposingText();
              break;
            case 111: 
              {
                IndexPayload indexPayload = (IndexPayload) message.obj;
                ime.listener.setComposingRegion(indexPayload.start, indexPayload.end);
                break;
              }
            case 112: 
              ime.listener.beginBatchEdit();
              break;
            case 113: 
              ime.listener.endBatchEdit();
              break;
            case 114: 
              {
                ExtendedPayload extendedPayload = (ExtendedPayload) message.obj;
                ime.listener.performExtendedEdit(extendedPayload.text, extendedPayload.start, extendedPayload.end, extendedPayload.composingText, extendedPayload.composingStart, extendedPayload.composingEnd, extendedPayload.cursorPosition);
                break;
              }
            case 115: 
              {
                IndexPayload indexPayload = (IndexPayload) message.obj;
                ime.listener.deleteSurroundingText(indexPayload.start, indexPayload.end);
                break;
              }
            case 116: 
              ime.listener.clearCandidates();
              break;
            default: 
              break;
            }
          }
        }
        // Reached whether the message was handled or dropped as stale.
        MessageSender.recycle(message);
      }
    }
  }
  
  /**
   * Order matters: super stores the listener whose background looper the sender uses, and the weak
   * reference is set before any request exists that could be answered.
   */
  @Override
  public final void initialize(Context context, KeyboardBundle editorConfig, ImeListener listener)
  {
    super.initialize(context, editorConfig, listener);
    this.handler.imeRef = new WeakReference<>(this);
    this.messageSender = new MessageSender(this.inputState, this.listener.getBackgroundLooper());
    this.inputState.activate();
  }
  
  /**
   * True while the start-input request is unacknowledged or the last acknowledged id trails the
   * newest request, for example lastRequestId 12 with lastAckedId 10.
   */
  private final boolean hasPendingResponse()
  {
    return this.startInputId != -1 || this.lastAckedId != this.lastRequestId;
  }
  
  public abstract Processors getProcessor();
  
  /**
   * Drops queued requests, then sends type 2 with id 0 directly, so lastRequestId does not
   * advance. It then marks every earlier id as discarded and acknowledged, so their responses are
   * ignored and hasPendingResponse becomes false.
   */
  @Override
  public final void close()
  {
    MessageSender sender = this.messageSender;
    sender.clearPending();
    sender.sendRequest(2, 0, null);
    InputState state = this.inputState;
    state.activated = false;
    state.started = false;
    this.discardUpToId = this.lastRequestId;
    this.lastAckedId = this.lastRequestId;
    this.startInputId = -1;
    super.close();
  }
  
  @Override
  public final void selectCandidate(Candidate candidate, boolean commit)
  {
    // Carries candidatesResponseId, the id last received with a 103 candidate reply, together with
    // the candidate and the commit flag.
    enqueue(10, CandidateMessages.create(candidate, this.candidatesResponseId, commit));
  }
  
  @Override
  public final void selectTextCandidate(Candidate candidate, boolean commit)
  {
    enqueue(9, CandidateMessages.create(candidate, this.textCandidatesResponseId, commit));
  }
  
  @Override
  public final void refresh() {}
  
  @Override
  public final void startInput(EditorInfo info)
  {
    // The id is captured right after enqueue has assigned it, so startInputId names exactly this
    // request.
    super.startInput(info);
    enqueue(3, info);
    this.startInputId = this.lastRequestId;
  }
  
  @Override
  public final void requestCandidates(int count)
  {
    int responseId = this.candidatesAvailableResponseId;
    // Payload objects are taken from a pool when one is available, and a new one is made
    // otherwise; the same pattern recurs for every pooled payload below.
    CursorPayload payload = CursorPayload.POOL.acquire();
    if (payload == null) {
      payload = new CursorPayload();
    }
    payload.count = count;
    // The id from the latest 102 reply goes out with the requested count.
    payload.responseId = responseId;
    enqueue(8, payload);
  }
  
  @Override
  public final void onModeChanged(int mode)
  {
    super.onModeChanged(mode);
    enqueue(16, Integer.valueOf(mode));
  }
  
  public abstract Ime createIme();
  
  @Override
  public final void abortComposing()
  {
    // Resets without the finishing request and then asks the listener to refresh its state.
    reset(false);
    this.listener.updateState();
  }
  
  @Override
  public final void finishInput()
  {
    super.finishInput();
    // The parent hook runs first, then reset sends the extra type 4 request that only finishing
    // adds.
    reset(true);
    this.listener.updateState();
  }
  
  /**
   * Pending requests are dropped first, then the reset requests are enqueued, and only after that
   * is discardUpToId raised, so replies to these reset requests are ignored too. Example:
   * lastRequestId 8 becomes 10 after types 6 and 4, and discardUpToId and lastAckedId both become
   * 10.
   */
  private final void reset(boolean finishing)
  {
    this.messageSender.clearPending();
    enqueue(6, null);
    if (finishing) {
      enqueue(4, null);
    }
    // Responses to everything sent so far are ignored from now on.
    this.discardUpToId = this.lastRequestId;
    this.lastAckedId = this.lastRequestId;
    this.candidatesResponseId = 0;
    this.candidatesAvailableResponseId = 0;
    this.textCandidatesResponseId = 0;
  }
  
  @Override
  public final boolean handleKeyEvent(ImeKeyEvent keyEvent)
  {
    boolean handled = false;
    // The first key event after activation starts the input state.
    if (!this.inputState.started) {
      this.inputState.start();
    }
    Processors processors = getProcessor();
    boolean hasPendingRequests = processors.hasPendingRequests();
    boolean shouldHandle = processors.shouldHandleKeyEvent(keyEvent);
    Object[] logArgs = { hasPendingResponse(), hasPendingRequests, shouldHandle };
    Logger.trace();
    // The key is queued as a copy whenever earlier requests are unanswered or still queued, or
    // whenever the processors want it; otherwise false is returned and the caller keeps the key. A
    // key therefore cannot overtake requests that are still in progress.
    if (hasPendingResponse() || hasPendingRequests || shouldHandle)
    {
      enqueue(7, ImeKeyEvent.copyOf(keyEvent));
      handled = true;
    }
    return handled;
  }
  
  @Override
  public final void onSelectionChanged(EventSource source, int selectionDelta, int beforeLength, int afterLength)
  {
    SelectionPayload payload = SelectionPayload.POOL.acquire();
    if (payload == null) {
      payload = new SelectionPayload();
    }
    payload.source = source;
    payload.selectionDelta = selectionDelta;
    payload.beforeLength = beforeLength;
    payload.afterLength = afterLength;
    // Only the background side sees the selection change; the local finish-composing logic in
    // AbstractIme is not run, because super is not called.
    enqueue(11, payload);
  }
  
  @Override
  public final void onKeyboardShown()
  {
    enqueue(5, null);
  }
  
  @Override
  public final void changeStates(long changedStates, long states)
  {
    LongPayload payload = LongPayload.POOL.acquire();
    if (payload == null) {
      payload = new LongPayload();
    }
    payload.changedStates = changedStates;
    payload.states = states;
    enqueue(12, payload);
  }
  
  @Override
  public final void highlightCandidate(Candidate candidate)
  {
    enqueue(13, candidate);
  }
  
  @Override
  public final void changeKeyEventKind(KeyEventKind kind, boolean flag)
  {
    KindPayload payload = KindPayload.POOL.acquire();
    if (payload == null) {
      payload = new KindPayload();
    }
    payload.kind = kind;
    payload.flag = flag;
    enqueue(14, payload);
  }
  
  @Override
  public final void onDisplayCompletions(CompletionInfo[] completions)
  {
    enqueue(15, completions);
  }
  
  /**
   * The single place that numbers requests: ids run 1, 2, 3 and so on, and lastRequestId always
   * equals the id of the last request sent from here.
   */
  private final void enqueue(int type, Object payload)
  {
    this.lastRequestId++;
    this.messageSender.sendRequest(type, this.lastRequestId, payload);
  }
}
