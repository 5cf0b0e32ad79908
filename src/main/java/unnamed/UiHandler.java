package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.firstrun.TutorialKeyboardViewHolder;

/**
 * Plays the typing lesson of a tutorial page: shows the keyboard, then presses the keys of the
 * sample text one by one, typing each into the input field, and at the end shows the hint that a
 * tap plays it again. It starts by itself once the page is inflated. The keyboard shows the keys of
 * the prime keyboard.
 */
public final class UiHandler extends Handler {
  public static final int MSG_START = 1;
  public static final int MSG_PRESS_KEY = 2;
  public static final int MSG_RELEASE_KEY = 3;
  public static final int MSG_SHOW_HINT = 4;

  public final TutorialKeyboardViewHolder holder;
  public boolean keysRequested;

  public UiHandler(TutorialKeyboardViewHolder holder, Looper looper) {
    super(looper);
    this.holder = holder;
    sendEmptyMessage(MSG_START);
  }

  private String sampleText() {
    return holder.getResources().getString(R.string.tutorial_sample_text);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_START:
        removeCallbacksAndMessages(null);
        holder.findKeyboardViews();
        holder.keyboardView = holder.primaryKeyboard;
        if (!keysRequested && holder.primaryKeyboard != null) {
          keysRequested = true;
          KeyboardDefManager.getInstance(holder.getContext()).requestKeyboardDef(
              def -> holder.primaryKeyboard.setKeyboardViewDef(
                  def.getKeyboardViewDef(KeyboardViewDef.Type.BODY, 0)),
              0, "", 0L, 0L, KeyboardType.PRIME, R.xml.keyboard_prime);
        }
        holder.container.setVisibility(View.VISIBLE);
        holder.inputField.setText("");
        holder.offset = 0;
        holder.limit = sampleText().length();
        sendEmptyMessageDelayed(MSG_PRESS_KEY, holder.getDelay(DelayMode.LONG));
        break;
      case MSG_PRESS_KEY: {
        String text = sampleText().substring(holder.offset, holder.offset + 1);
        View key = findKey(text);
        if (key != null) {
          key.setPressed(true);
        }
        holder.inputField.append(text);
        sendMessageDelayed(obtainMessage(MSG_RELEASE_KEY, key), holder.getDelay(DelayMode.SHORT));
        break;
      }
      case MSG_RELEASE_KEY:
        if (msg.obj != null) {
          ((View) msg.obj).setPressed(false);
        }
        holder.offset++;
        if (holder.offset < holder.limit) {
          sendEmptyMessageDelayed(MSG_PRESS_KEY, holder.getDelay(DelayMode.SHORT));
        } else {
          sendEmptyMessageDelayed(MSG_SHOW_HINT, holder.getDelay(DelayMode.LONG));
        }
        break;
      case MSG_SHOW_HINT:
        holder.hintView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  /** The key that types the text, in the keyboard or else in the header, or one labelled so. */
  private View findKey(String text) {
    for (ViewGroup keyboard : new ViewGroup[] {holder.keyboardView, holder.secondaryKeyboard}) {
      if (keyboard != null) {
        View key = holder.findKeyView(keyboard, text);
        if (key == null) {
          key = holder.findTextView(keyboard, text);
        }
        if (key != null) {
          return key;
        }
      }
    }
    return null;
  }
}
