/*
 * Lets the user draw an emoji and turns the strokes into candidates the user can pick to commit.
 * initialize sets up the candidate factory, the loggers and a background ink-loading task.
 * onKeyboardViewCreated wires the header (candidate row and header button) and the body (the
 * write-here and hideable hint views with their fade animators). onActivate registers with the
 * emoji search registry and creates the recognizer by class name if there is none yet.
 * consumeEvent then dispatches by key code: drawing start fades the hint views, a stroke list is
 * recognized and shown through appendCandidates, and end or delete restores the hint views and
 * hides the candidates. handwritingActive records whether a drawing is in progress between these
 * events.
 */
package com.google.android.apps.inputmethod.libs.search.emoji;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.Printer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;

import java.util.List;
import java.util.function.Function;

import unnamed.Candidate;
import unnamed.CandidateFactory;
import unnamed.CommitTextHandler;
import unnamed.CorpusType;
import unnamed.EmojiCategoryKey;
import unnamed.EmojiEventType;
import unnamed.EmojiSearchAware;
import unnamed.EmojiSearchRegistry;
import unnamed.EventAction;
import unnamed.ExecutorProvider;
import unnamed.HandwritingButtonClickListener;
import unnamed.InkLoaderTask;
import unnamed.InputTypeUtils;
import unnamed.InputViewInfoHolder;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.LifecycleListener;
import unnamed.Logger;
import unnamed.MetricsLogger;
import unnamed.ContentObservers;
import unnamed.KeyboardState;

/**
 * Emoji handwriting mode.
 */

public class EmojiHandwritingKeyboard extends Keyboard implements EmojiSearchAware {

    /**
     * Created by class name in onActivate. It stays null if creation fails, so each use is
     * null-checked.
     */
    public LifecycleListener recognizer;
    protected RecentKeyDataManager recentKeyDataManager;
    /**
     * May be null, in which case appendCandidates makes no announcements.
     */
    protected InputViewInfoHolder announcer;
    public MetricsLogger operationLogger;
    /**
     * Created only when initialize obtains a RecentKeyDataManager. The commit path skips it when
     * null.
     */
    public CommitTextHandler handwritingLogger;

    /**
     * The next six fields stay null when the body view lacks the matching view. Each animator is
     * loaded only when its target view exists, and every use checks for null.
     */
    public View writeHereView;
    public View hideableView;
    public AnimatorSet showHideableAnimator;
    public AnimatorSet hideHideableAnimator;
    public AnimatorSet showWriteHereAnimator;
    public AnimatorSet hideWriteHereAnimator;

    /**
     * Replaced with a new instance on each deactivation.
     */
    public InputTypeUtils strokeBuffer = new InputTypeUtils();
    public TextView headerText;
    public PageableSoftKeyListHolderView candidateView;
    public CandidateFactory candidateFactory;

    /**
     * Set on drawing start and cleared only in endHandwriting. It decides whether delete is
     * consumed and whether the hint views are restored.
     */
    public boolean handwritingActive;

    @Override
    public final void onActivate(EditorInfo editorInfo, Object obj) {
        ExtensionManager.ActivationSource callerName;
        // A null argument means an internal caller. Any other object must be an ActivationSource or
        // the cast throws.
        if (obj == null) {
            callerName = ExtensionManager.ActivationSource.INTERNAL;
        } else {
            callerName = (ExtensionManager.ActivationSource) obj;
        }
        // Registers this keyboard for the ART corpus under the activation source found above.
        EmojiSearchRegistry.register(2131689805, CorpusType.ART_CORPUS,
                callerName, IEmojiSearchExtension.class.getName(), null);
        Object[] logArgs = new Object[2];
        logArgs[0] = editorInfo.packageName;
        logArgs[1] = obj != null ? obj.toString() : null;
        Logger.trace();
        super.onActivate(editorInfo, obj);
        // operationLogger is assigned in initialize, so initialize must run before onActivate.
        operationLogger.logEvent(EmojiEventType.EMOJI_HANDWRITING_OPERATION, Integer.valueOf(0));
        // Snaps both hint views to full opacity without animation at the start of each activation.
        setViewsVisible(false);
        // The recognizer is kept across activations. A new one is created only on first activation
        // or after an earlier attempt failed.
        if (recognizer == null) {
            recognizer = (LifecycleListener) ContentObservers.createInstance(context.getClassLoader(),"com.google.android.apps.inputmethod.libs.search.emoji.EmojiHandwritingRecognizerWrapper", new Object[0]);
            if (recognizer == null) {
                Logger.info("EmojiHWRKB", "failed to create emoji handwriting regconizer", new Object[0]);
            } else {
                ExecutorProvider.get(context).getExecutor(2);
                recognizer.onStart();
            }
        }
        // Stores this tab, by extension class name, as the last active one.
        preferences.putString("PREF_LAST_ACTIVE_TAB", IEmojiSearchExtension.class.getName());
    }

    @Override
    public final void onDeactivate() {
        Logger.enter();
        // Resets the recognizer and starts a fresh stroke buffer, so the next activation begins
        // with no leftover input.
        if (recognizer != null) {
            recognizer.onReset();
        }
        strokeBuffer = new InputTypeUtils();
        super.onDeactivate();
    }

    @Override
    public final void initialize(Context context, IKeyboardDelegate keyboardContext, KeyboardDef editorState, ImeDef keyboardBundle, KeyboardType keyboardOptions) {
        super.initialize(context, keyboardContext, editorState, keyboardBundle, keyboardOptions);
        // Fetched here because handwritingLogger depends on it at the end of this method.
        recentKeyDataManager = RecentKeyDataManager.getInstance(context, keyboardOptions);
        announcer = InputViewInfoHolder.getInstance(context);
        Object[] logArgs = new Object[3];
        logArgs[0] = editorState != null ? editorState.className : editorState;
        logArgs[1] = keyboardBundle != null ? keyboardBundle.id : keyboardBundle;
        logArgs[2] = keyboardOptions != null ? keyboardOptions.name : keyboardOptions;
        Logger.trace();
        candidateFactory = new CandidateFactory(context);
        handwritingActive = false;
        operationLogger = delegate.getMetricsLogger();
        Context ctx = context;
        EmojiCategoryKey emojiKey = EmojiCategoryKey.of("emoji");
        // Loads ink data for the "emoji" category on a background executor, passing this keyboard
        // to the task.
        ExecutorProvider.get(ctx).getExecutor(11).execute(new InkLoaderTask(this, ctx, emojiKey));
        if (recentKeyDataManager == null) {
            Logger.warn("EmojiHWRKB", "mRecentkeyDataManager should be initialized in super", new Object[0]);
        } else {
            handwritingLogger = new CommitTextHandler("EmojiHWRKB", recentKeyDataManager, operationLogger);
        }
    }

    @Override
    public final void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, KeyboardViewDef keyboardViewInfo) {
        Logger.debug("EmojiHWRKB", "onKeyboardViewCreated", new Object[0]);
        super.onKeyboardViewCreated(softKeyboardView, keyboardViewInfo);
        if (keyboardViewInfo.type == KeyboardViewDef.Type.HEADER) {
            // The header layout must contain both views; a missing one causes a
            // NullPointerException below.
            candidateView = (PageableSoftKeyListHolderView) softKeyboardView.findViewById(2131690082);
            ViewGroup viewGroup = (ViewGroup) softKeyboardView.findViewById(2131689524);
            // The container's content is replaced with a freshly inflated layout. Its first child
            // becomes the header button.
            viewGroup.removeAllViews();
            View.inflate(context, 2130969006, viewGroup);
            headerText = (TextView) viewGroup.getChildAt(0);
            headerText.setOnClickListener(new HandwritingButtonClickListener(this));
            // The candidate row starts empty and hidden. appendCandidates shows it once results
            // arrive.
            candidateView.setKeyBehaviors(null);
            candidateView.setVisibility(View.GONE);
        } else if (keyboardViewInfo.type == KeyboardViewDef.Type.BODY) {
            writeHereView = softKeyboardView.findViewById(2131689597);
            hideableView = softKeyboardView.findViewById(2131689601);
            if (hideableView == null) {
                showHideableAnimator = null;
                hideHideableAnimator = null;
            } else {
                showHideableAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, 2131099702);
                showHideableAnimator.setTarget(hideableView);
                hideHideableAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, 2131099671);
                hideHideableAnimator.setTarget(hideableView);
            }
            if (writeHereView == null) {
                showWriteHereAnimator = null;
                hideWriteHereAnimator = null;
            } else {
                showWriteHereAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, 2131099701);
                showWriteHereAnimator.setTarget(writeHereView);
                hideWriteHereAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, 2131099670);
                hideWriteHereAnimator.setTarget(writeHereView);
            }
            Object[] logArgs = new Object[2];
            logArgs[0] = writeHereView;
            logArgs[1] = hideableView;
            Logger.debug("EmojiHWRKB", "onKeyboardViewCreated: writehere: %s hideable: %s", logArgs);
        }
    }

    @Override
    public final boolean consumeEvent(ImeKeyEvent keyEvent) {
        Object[] logArgs = new Object[1];
        logArgs[0] = keyEvent;
        Logger.debug("EmojiHWRKB", "consumeEvent: %s", logArgs);
        
        if (keyEvent.action == EventAction.UP) {
            return super.consumeEvent(keyEvent);
        }
        KeyData keyData = keyEvent.getKeyData();
        if (keyData == null) {
            return false;
        }
        boolean swipeEndHandwriting;
        // Drawing start: each hint view fades out unless its hide animation is already running, so
        // repeated start events do not restart it.
        if (keyData.code == -10034) {
            Logger.debug("EmojiHWRKB", "consumeEvent: HANDWRITING_START");
            Logger.debug("EmojiHWRKB", "onHandwritingStart", new Object[0]);
            Logger.trace();
            if (hideHideableAnimator != null && !hideHideableAnimator.isRunning()) {
                hideHideableAnimator.start();
            }
            if (hideWriteHereAnimator != null && !hideWriteHereAnimator.isRunning()) {
                hideWriteHereAnimator.start();
            }
            handwritingActive = true;
        } else {
            // Drawing end: restores the hint views, clears and hides the candidates, resets the
            // recognizer, and always consumes the event.
            if (keyData.code == -10035) {
                Logger.debug("EmojiHWRKB", "consumeEvent: HANDWRITING_END");
                endHandwriting();
                candidateView.setKeyBehaviors(null);
                candidateView.setVisibility(View.GONE);
                if (recognizer != null) {
                    recognizer.onReset();
                }
                return true;
            }
            // Clears and hides the candidates and ends any drawing. The event is consumed, and
            // logged as operation 2, only if a drawing was active. Otherwise it returns false
            // without reaching the base class.
            if (keyData.code == 67) {
                candidateView.setKeyBehaviors(null);
                candidateView.setVisibility(View.GONE);
                swipeEndHandwriting = handwritingActive;
                endHandwriting();
                Logger.trace();
                if (swipeEndHandwriting) {
                    operationLogger.logEvent(EmojiEventType.EMOJI_HANDWRITING_OPERATION, Integer.valueOf(2));
                }
                return swipeEndHandwriting;
            }
            // Recognizer state: Boolean data is re-sent as a separate key event, -10093 for true
            // and -10094 for false. Any other data is rejected and the event is not consumed.
            if (keyData.code == -10040) {
                Logger.trace();
                Object obj = keyData.data;
                if (obj instanceof Boolean) {
                    boolean enabled = ((Boolean) obj).booleanValue();
                    KeyData stateKeyData = new KeyData(enabled ? -10093 : -10094, null, null);
                    keyboardContext.sendKeyEvent(ImeKeyEvent.of(stateKeyData));
                    return true;
                }
                Logger.warn("EmojiHWRKB", "Bad keyData with HANDWRITING_RECOGNIZER_STATE", new Object[0]);
                return false;
            }
            // Commit: the data must be a String, or the cast throws. Null text becomes "". The
            // text goes out as a commit key event, the operation is logged, the recognizer is
            // reset and the commit is recorded. The base class also sees the event, and the result
            // is always true.
            if (keyData.code == -10071) {
                String text = (String) keyData.data;
                if (text == null) {
                    Logger.error("EmojiHWRKB", "COMMIT_TEXT_TO_APP received with null text; replaced with \"\"");
                    text = "";
                }
                Object[] traceArgs = new Object[1];
                traceArgs[0] = text;
                Logger.trace();
                keyboardContext.sendKeyEvent(ImeKeyEvent.of(new KeyData(-10027, KeyData.SubtypeKind.COMMIT, text)));
                operationLogger.logEvent(EmojiEventType.EMOJI_HANDWRITING_OPERATION, Integer.valueOf(1));
                Logger.trace();
                if (recognizer != null) {
                    recognizer.onReset();
                }
                if (handwritingLogger != null) {
                    handwritingLogger.commitText(keyEvent, keyboardKind, currentStates & KeyboardState.SUB_CATEGORY_STATES_MASK);
                }
                super.consumeEvent(keyEvent);
                return true;
            }
            // Stroke lists are handled only while a recognizer exists; otherwise they fall through
            // to the base class. A null stroke list is consumed with only a warning.
            if (recognizer != null && keyData.code == -10023) {
                KeyData strokeKeyData = keyEvent.getKeyData();
                if (strokeKeyData.data == null) {
                    Logger.warn("EmojiHWRKB", "HANDWRITING_STROKE_LIST event received with null keydata");
                    return true;
                }
                Object strokes = strokeKeyData.data;
                // The recognizer reads the strokes and answers with the emoji it sees in them.
                appendCandidates(((Function<Object, List<Candidate>>) recognizer).apply(strokes), null, false);
                recognizer.onStop();
                operationLogger.logEvent(EmojiEventType.EMOJI_HANDWRITING_OPERATION, Integer.valueOf(3));
                return true;
            }
        }
        return super.consumeEvent(keyEvent);
    }

    /**
     * Acts only while a drawing is active. It animates the hint views back only if the hideable
     * view is partly faded. For example, alpha 0.4 starts the show animators, while alpha 1.0 just
     * sets both views to full opacity.
     */
    private void endHandwriting() {
        Logger.debug("EmojiHWRKB", "onHandwritingEnd", new Object[0]);
        if (handwritingActive) {
            setViewsVisible(hideableView != null && hideableView.getAlpha() < 1.0f);
            handwritingActive = false;
        }
    }

    /**
     * With animate true, each hint view is shown by its animator, and a view with no animator is
     * left untouched. With animate false, each existing view is set to alpha 1 at once.
     */
    private void setViewsVisible(boolean animate) {
        Logger.trace();
        if (animate && hideableView != null && showHideableAnimator != null) {
            showHideableAnimator.start();
        } else if (!animate && hideableView != null) {
            hideableView.setAlpha(1.0f);
        }
        if (animate && writeHereView != null && showWriteHereAnimator != null) {
            showWriteHereAnimator.start();
        } else if (!animate && writeHereView != null) {
            writeHereView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onKeyboardViewShown(View view) {
        Logger.debug("EmojiHWRKB", "onKeyboardViewShown");
        // Hint views are reset before the base class handles the shown view.
        setViewsVisible(false);
        super.onKeyboardViewShown(view);
    }

    @Override
    protected final String getKeyboardLabel() {
        Logger.debug("EmojiHWRKB", "getKeyboardLabel");
        return context.getString(2131820735);
    }

    /**
     * Null or empty results produce an empty key list and a "no results" announcement. Otherwise
     * keys are built from the list and the count is announced, so 4 candidates format 4 into the
     * message. The row is made visible only when there is at least one key. An empty array clears
     * the keys but leaves the visibility as it was.
     */
    @Override
    public final void appendCandidates(List<Candidate> list, Candidate candidate, boolean hasMore) {
        SoftKeyDef[] behaviors;
        Object[] formatArgs;
        if (list == null || list.size() <= 0) {
            behaviors = new SoftKeyDef[0];
            if (announcer != null) {
                announcer.announce(2131820673);
            }
        } else {
            behaviors = candidateFactory.buildKeyBehaviors(list, 2130969061);
            formatArgs = new Object[1];
            formatArgs[0] = Integer.valueOf(behaviors.length);
            if (announcer != null) {
                announcer.announce(String.format(context.getString(2131820674), formatArgs), 1, 0);
            }
        }
        if (candidateView != null) {
            if (behaviors.length > 0 && candidateView.getVisibility() != View.VISIBLE) {
                // 0 is View.VISIBLE.
                candidateView.setVisibility(0);
            }
            candidateView.setKeyBehaviors(behaviors);
        }
    }

    @Override
    public final void dump(Printer printer, boolean dumpAll) {
        printer.println(getClass().getSimpleName());
        boolean isActive = active;
        printer.println("  isActive = " + isActive);
        // Prints handwritingActive under the label mHaveDrawing.
        boolean haveDrawing = handwritingActive;
        printer.println("  mHaveDrawing = " + haveDrawing);
    }

}
