/*
 * Turns a commit-text key event into a metrics entry plus an entry in the recent-key store, so the
 * committed text can be replayed later. commitText handles only events whose key code is -10071
 * and reads their data as the text. It then builds replacement action definitions in one of two
 * ways. If the event carries a soft key definition, each of its actions is rewritten into a -10027
 * COMMIT action. Otherwise a single PRESS action is made from the event's data. Both paths end in
 * one recordKeyData call.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;

public final class CommitTextHandler {
	public final String tag;
	public final RecentKeyDataManager actionHandler;
	public final MetricsLogger eventLogger;

	public CommitTextHandler(String str, RecentKeyDataManager actionHandler2, MetricsLogger eventLogger) {
		tag = str;
		actionHandler = actionHandler2;
		this.eventLogger = eventLogger;
	}

	/**
	 * Rewriting the soft key's actions keeps their other settings, so a replayed key commits text
	 * with the same actions. Example: a soft key with two action defs, each holding one key data,
	 * yields two new defs, each holding one -10027 COMMIT entry that keeps the original data.
	 */
	public final void commitText(ImeKeyEvent event, KeyEventKind eventKind, long time) {
		unnamed.KeyData keyData = event.getKeyData();
		if (keyData == null || keyData.code != -10071) {
			return;
		}
		// The cast throws ClassCastException if the event data is not a String.
		String str = (String) keyData.data;
		if (str == null) {
			Logger.warning(tag, "COMMIT_TEXT_TO_APP received with null text; replaced with \"\"");
			str = "";
		}
		Object[] objArr = {str};
		Logger.verbose();
		eventLogger.logMetrics(EmojiEventType.SEARCH_EMOJI_SHARED, eventKind, Long.valueOf(time));
		ActionDef[] keyActionArr;
		if (event.softKeyDef != null) {
			ActionDef[] actionDefs = event.softKeyDef.actionDefs;
			KeyData.Type subtypeKind = KeyData.Type.COMMIT;
			// One builder instance is reused for every action def; each pass fills it from the
			// current def and sets keyData before building.
			ActionDef.Builder builder = new ActionDef.Builder();
			ActionDef[] keyActionArr2 = new ActionDef[actionDefs.length];
			for (int i = 0; i < actionDefs.length; i++) {
				ActionDef.Builder actionBuilder = actionDefs[i].fillBuilder(builder);
				KeyData[] keyDataArr = actionDefs[i].keyData;
				KeyData[] keyDataArr2 = new KeyData[keyDataArr.length];
				for (int i2 = 0; i2 < keyDataArr.length; i2++) {
					keyDataArr2[i2] = new KeyData(-10027, subtypeKind, keyDataArr[i2].data);
				}
				actionBuilder.keyData = keyDataArr2;
				ActionDef action = actionBuilder.build();
				// If validation rejects a rebuilt def, the original def keeps its slot, so the
				// output array always has the same length as the input.
				if (action == null) {
					Logger.error(tag, "replaceKeycode action def [%d] was rejected during validation. Using old actionDef without replacement",
							Integer.valueOf(i));
					action = actionDefs[i];
				}
				keyActionArr2[i] = action;
			}
			keyActionArr = keyActionArr2;
		} else {
			ActionDef.Builder builder = new ActionDef.Builder();
			builder.action = Action.PRESS;
			// This path takes its data from keyData.data directly, not from str, so it is not
			// affected by the empty-string substitution above.
			builder.keyData = new KeyData[] {new KeyData(-10027, KeyData.Type.COMMIT, keyData.data)};

			ActionDef action = builder.build();
			if (action == null) {
				Logger.error(tag, "Recent SHORT_TEXT ActionDef rejected during validation");
				// If this action is rejected, nothing is recorded in the recent store, although
				// the metric above has already been logged.
				return;
			}
			keyActionArr = new ActionDef[]{action};
		}
		// The recorded key data carries str, so a null text is stored as the empty string.
		actionHandler.recordKeyData(KeyboardDef.CommitMode.COMMITTED_ACTION_ONLY, new KeyData(-10027, KeyData.Type.COMMIT, str), keyActionArr);
	}
}
