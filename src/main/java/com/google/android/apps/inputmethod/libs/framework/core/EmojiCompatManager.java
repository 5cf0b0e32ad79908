package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.DialogUtils;
import unnamed.EmojiCompat;
import unnamed.EmojiCompatCallback;
import unnamed.EmojiCompatInitializer;
import unnamed.EmojiSpan;
import unnamed.ObjectUtils;

/**
 * Manages the state of EmojiCompat.
 */
public final class EmojiCompatManager {
	public interface Listener {
		/**
		 * Listener will be called when initialization completes successfully.
		 */
		void onInitialized();

		/**
		 * Listener will be called when initialization fails.
		 */
		void onFailed(Throwable throwable);
	}

	/**
	 * Emoji compat metadata read from an {@link EditorInfo}.
	 */
	public static class CompatMetaData {
		public static final CompatMetaData EMPTY = new CompatMetaData();

		/**
		 * Boxed so that no version (null) is distinct from version 0.
		 */
		public final Integer metadataVersion;
		public final boolean replaceAll;

		private CompatMetaData() {
			metadataVersion = null;
			replaceAll = false;
		}

		public CompatMetaData(int metadataVersion, boolean replaceAll) {
			this.metadataVersion = metadataVersion;
			this.replaceAll = replaceAll;
		}

		public boolean hasMetadata() {
			return metadataVersion != null;
		}

		@Override
		public boolean equals(Object obj) {
			// Comparing classes means an instance of a subclass never equals a CompatMetaData.
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			CompatMetaData other = (CompatMetaData) obj;
			return ObjectUtils.areEqual(metadataVersion, other.metadataVersion) && replaceAll == other.replaceAll;
		}

		@Override
		public int hashCode() {
			// A missing version hashes to MAX_VALUE, and replaceAll flips the sign bit. For
			// example, version 3 with replaceAll gives 3 ^ MIN_VALUE = -2147483645.
			int result = metadataVersion == null ? Integer.MAX_VALUE : metadataVersion;
			if (replaceAll) {
				result = result ^ Integer.MIN_VALUE;
			}
			return result;
		}
	}

	/**
	 * Shared instance.
	 */
	public static final EmojiCompatManager INSTANCE = new EmojiCompatManager();

	public long timestamp;

	public final DialogUtils callback;

	public final Set<Listener> listeners;

	public EmojiCompatManager() {
		callback = new EmojiCompatCallback(this);
		// Listeners are held weakly, so a caller must keep its own reference or the listener may
		// be dropped.
		listeners = Collections.newSetFromMap(new WeakHashMap());
	}

	/**
	 * Adds a listener for the initialization result.
	 */
	public boolean addListener(Listener listener) {
		// The weak set is not thread-safe, so every access locks on it.
		synchronized (listeners) {
			return listeners.add(listener);
		}
	}

	/**
	 * @return {@link EmojiCompat} instance
	 */
	public static EmojiCompat compat() {
		return EmojiCompat.get();
	}

	public static boolean isEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.config_enable_emoji_compat);
	}

	/**
	 * Reads the {@link CompatMetaData} from an {@link EditorInfo}.
	 *
	 * @return CompatMetaData. Note that {@link CompatMetaData#hasMetadata()} must be checked before accessing the data
	 */
	public static CompatMetaData parseMetaData(EditorInfo editorInfo) {
		Object obj;
		if (editorInfo.extras == null) {
			return CompatMetaData.EMPTY;
		}

		obj = editorInfo.extras.get("android.support.text.emoji.emojiCompat_metadataVersion");
		if (obj == null) {
			return CompatMetaData.EMPTY;
		}
		// A version stored under any other type counts as no metadata.
		if (!(obj instanceof Integer)) {
			return CompatMetaData.EMPTY;
		} else {
			return new CompatMetaData(((Integer) obj).intValue(), editorInfo.extras.getBoolean("android.support.text.emoji.emojiCompat_replaceAll", false));
		}
	}

	/**
	 * Instructs {@link EmojiCompat} to put spans for emoji unicode, or removes them if there is no metadata.
	 *
	 * @param root  the root view to apply changes
	 * @param metaData the meta data parsed from the {@link EditorInfo}
	 */
	public void applyMetaData(View root, CompatMetaData metaData) {
		// With the config disabled, existing spans are left as they are.
		if (isEnabled(root.getContext())) {
			if (!metaData.hasMetadata()) {
				removeEmojiSpans(root);
			} else {
				addEmojiSpans(root, metaData.replaceAll ? 1 : 2);
			}
		}
	}

	private void removeEmojiSpans(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence text = tv.getText();
			if (text instanceof Spanned) {
				Spanned spanned = (Spanned) text;
				EmojiSpan[] spans = spanned.getSpans(0, spanned.length(), EmojiSpan.class);
				if (spans.length != 0) {
					// The existing text may be immutable, so spans are removed from a copy.
					// setText runs only when spans were found.
					SpannableString ss = new SpannableString(spanned);
					for (EmojiSpan span : spans) {
						ss.removeSpan(span);
					}
					tv.setText(ss);
				}
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			for (int i = parent.getChildCount() - 1; i >= 0; --i) {
				removeEmojiSpans(parent.getChildAt(i));
			}
		}
	}

	private void addEmojiSpans(View v, int replaceStrategy) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			CharSequence text = tv.getText();
			// Every TextView gets setText, even when processing adds no span.
			tv.setText(compat().process(text, text.length(), replaceStrategy));
		} else if (v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			for (int i = parent.getChildCount() - 1; i >= 0; --i) {
				addEmojiSpans(parent.getChildAt(i), replaceStrategy);
			}
		}
	}

	/**
	 * Initializes without a callback.
	 */
	public static void init(EmojiCompatInitializer initializer) {
		initializer.init(null);
	}
}
