package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BadgeListener;
import unnamed.BadgeTarget;
import unnamed.Logger;

/**
 * The {@link FeatureKeyBadger} displays badges on key views depending on registered {@link BadgeCondition}s.
 */
public final class FeatureKeyBadger {
	public interface BadgeCondition {
		/**
		 * @return an array of listener keys the badge should listen to, or an empty array.
		 */
		int[] getListenerKeys();

		/**
		 * Given all data available, determines whether the badge should be displayed.
		 */
		boolean shouldShowBadge();
	}

	public static final int BADGE_ID = R.id.badge_layout;
	public static final int BADGE_LAYOUT = R.layout.feature_key_badge_layout;

	public final Context context;

	/**
	 * Map of registered conditions associated to target view ids.
	 */
	public final Map<BadgeCondition, List<BadgeTarget>> conditionTargets;

	/**
	 * Map of listeners associated with the conditions.
	 */
	public final Map<BadgeCondition, SharedPreferences.OnSharedPreferenceChangeListener> conditionListeners;

	public FeatureKeyBadger(Context context) {
		this.context = context;
		this.conditionTargets = new HashMap<>();
		this.conditionListeners = new HashMap<>();
	}

	/**
	 * Register a {@link BadgeCondition} to be applied when {@link #onKeyboardViewCreated(SoftKeyboardView)} is invoked.
	 *
	 * @param badgeCondition holds the condition and the keys to listen for.
	 * @param viewIds        to be associated with this condition.
	 */
	public void register(BadgeCondition badgeCondition, int... viewIds) {
		// A condition with no keys could never be re-evaluated on a preference change, so it is
		// rejected.
		if (badgeCondition.getListenerKeys().length == 0) {
			Logger.warning("FeatureKeyBadger", "register() called with invalid badge condition (no keys)");
			return;
		}
		List<BadgeTarget> targets = new ArrayList<>();
		for (int id : viewIds) {
			targets.add(new BadgeTarget(id));
		}
		conditionTargets.put(badgeCondition, targets);

		// Listens for changes of the condition's keys.
		SharedPreferences.OnSharedPreferenceChangeListener listener = new BadgeListener(this, badgeCondition);
		conditionListeners.put(badgeCondition, listener);
		Preferences.getInstance(context).registerListener(listener, badgeCondition.getListenerKeys());
	}

	/**
	 * Called when a new instance of {@link SoftKeyboardView} is initialized. Associates all badgeable views with their
	 * respective objects and updates them with the current condition status.
	 */
	public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView) {
		if (conditionTargets.isEmpty()) {
			Logger.info("FeatureKeyBadger", "onKeyboardViewCreated() called before register()");
			return;
		}

		for (BadgeCondition condition : new ArrayList<>(conditionTargets.keySet())) {
			List<BadgeTarget> targets = conditionTargets.get(condition);
			for (BadgeTarget target : targets) {
				// The view cache is tried first; findViewById is the fallback.
				View view = softKeyboardView.viewCache.get(target.viewId);
				if (view == null) {
					view = softKeyboardView.findViewById(target.viewId);
				}
				boolean associated = false;
				// Only SoftKeyViews get badges. The weak reference does not keep a discarded
				// keyboard view alive.
				if (view instanceof SoftKeyView) {
					target.view = new WeakReference<SoftKeyView>((SoftKeyView) view);
					associated = true;
				}
				if (!associated) {
					Logger.info("FeatureKeyBadger", "Id [%s] not found in view [%s]", target.viewId, softKeyboardView);
				}
			}
			// Runs even when no target was found; unassociated targets are skipped in
			// updateBadges.
			updateBadges(targets, condition);
		}
	}

	/**
	 * Given a {@link BadgeCondition}, remove all internal associations and its respective listeners.
	 */
	public void unregister(BadgeCondition badgeCondition) {
		SharedPreferences.OnSharedPreferenceChangeListener listener = conditionListeners.get(badgeCondition);
		// Unregistering a condition that is not registered only logs a warning.
		if (listener == null) {
			Logger.warning("FeatureKeyBadger", "unregister(condition) called for condition that is not registered [%s]", Arrays.toString(badgeCondition.getListenerKeys()));
			return;
		}
		conditionTargets.remove(badgeCondition);
		conditionListeners.remove(badgeCondition);
		Preferences.getInstance(context).unregisterListener(listener, badgeCondition.getListenerKeys());
	}

	/**
	 * Adds or removes badges on the targets; unregisters the condition once a badge was removed.
	 */
	public void updateBadges(List<BadgeTarget> targets, BadgeCondition condition) {
		boolean someBadgeIsExpired = false;
		boolean shouldShow = condition.shouldShowBadge();
		for (BadgeTarget target : targets) {
			SoftKeyView view = target.view == null ? null : target.view.get();
			// Skips targets that were never associated or whose view has been collected.
			if (view == null) {
				continue;
			}

			View badgeView = view.findViewById(BADGE_ID);
			if (shouldShow && badgeView == null) {
				// Passing the key view as root attaches the inflated badge to it.
				LayoutInflater.from(context).inflate(BADGE_LAYOUT, view);
			} else if (!shouldShow && badgeView != null) {
				view.removeView(badgeView);
				someBadgeIsExpired = true;
			}
		}

		// Badges are one-shot: once any badge is removed, the condition is unregistered and stays
		// off until it is registered again.
		if (someBadgeIsExpired) {
			unregister(condition);
		}
	}
}
