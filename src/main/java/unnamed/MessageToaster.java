/*
 * Shows short toasts from string resources, either directly by ID or by mapping an integer result
 * code through the static messageIds table. Each toaster keeps one Toast instance and reuses it
 * for every message.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.Toast;

/** Shows message to user. */
public final class MessageToaster {
  public final Context context;
  public final Toast toast;

  public MessageToaster(Context context) {
    this.context = context;
    this.toast = new Toast(context);
  }

  public final void showMessageForCode(int code) {
    // Code 1 shows nothing at all.
    if (code == 1) {
      return;
    }

    // Codes missing from the table fall back to a fixed resource. For example, 13 shows
    // updated_ime_settings, while 11, which is not in the table, shows the fallback.
    int resourceId = messageIds.get(code, 2131822231);

    showMessage(resourceId);
  }

  // Show some message.
  public final void showMessage(int messageId) {
    // A fresh toast is built only for its view, which is placed into the kept toast and shown.
    // Every message thus appears through one reused Toast object.
    Toast messageToast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
    toast.setView(messageToast.getView());
    toast.show();
  }

  /**
   * Filled once in the static block; keys are result codes and values are string resource IDs.
   */
  public static final SparseIntArray messageIds = new SparseIntArray();

  static {
    messageIds.put(6, R.string.feedback_succeeded);
    messageIds.put(7, R.string.feedback_succeeded_updated_english_dictionary);
    messageIds.put(8, R.string.feedback_succeeded_updated_mixed_conversion);
    messageIds.put(9, R.string.feedback_succeeded_updated_pos_matcher_rule);
    messageIds.put(10, R.string.feedback_succeeded_updated_suggestion_filter_rule);
    messageIds.put(13, R.string.updated_ime_settings);
    messageIds.put(14, R.string.updated_app_settings);
    messageIds.put(15, R.string.updated_romaji_to_kana_rules);
    messageIds.put(16, R.string.updated_kana_to_romaji_rules);
    messageIds.put(17, R.string.updated_english_dictionary);
    messageIds.put(18, R.string.updated_mixed_conversion);
    messageIds.put(19, R.string.updated_request_key_data);
    messageIds.put(20, R.string.updated_experimental_features);
    messageIds.put(21, R.string.updated_pos_matcher_rule);
    messageIds.put(22, R.string.updated_suggestion_filter_rule);
    messageIds.put(26, R.string.restore_default_succeeded);
    messageIds.put(27, R.string.feedback_failed);
    messageIds.put(28, R.string.request_key_invalid);
  }
}
