package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.SystemClock;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Arrays;

import unnamed.BuildFlags;
import unnamed.DialogUtils;
import unnamed.Pool;
import unnamed.SimplePool;
import unnamed.ToStringHelper;

/**
 * An input event holding {@link KeyData} entries with their scores.
 * Instances are pooled and must be recycled.
 */
public final class Event implements Recyclable {

	/**
	 * Arrays of length 1 to 10 are pooled at index length - 1. Longer arrays are never pooled, and
	 * a length of 0 gives index -1.
	 */
	private static final int MAX_RECYCLED = 10;
	public static final Pool<Event> POOL = new SimplePool(5);
	public static final Pool<KeyData[]>[] keyDataPools = new SimplePool[MAX_RECYCLED];
	public static final Pool<float[]>[] floatPools = new SimplePool[MAX_RECYCLED];

	/**
	 * Input action associated with this event.
	 */
	public Action action;

	public KeyData[] keyData;
	public float[] scores;
	/**
	 * The state of the modifier keys at the time of the event.
	 */
	public int metaKeyMask;
	/**
	 * The time of the event in uptime milliseconds.
	 */
	public long time;
	/**
	 * For key repeats, the repeat count.
	 */
	public int repeatCount;
	/**
	 * Indicates which component generated this event.
	 */
	public Object sourceIndicator;
	/**
	 * NaN marks a position or pressure that was never set.
	 */
	public float x = Float.NaN;
	public float y = Float.NaN;
	public float pressure = Float.NaN;
	public int deviceId;
	public int eventType;
	/**
	 * The SoftKeyDef for the source key, may be {@code null}.
	 */
	public SoftKeyDef softKeyDef;

	private Event() {
	}

	/**
	 * Configures this Event from a single KeyData. This method resets the
	 * underlying data.
	 *
	 * @param keyData the first and only KeyData in the event
	 * @return the updated Event
	 */
	public Event withKeyData(KeyData keyData) {

		// Old arrays are released first, so a same-sized array can come straight back from the
		// pool.
		recycleArrays();

		KeyData[] newKeyData = obtainKeyDataArray(1);
		newKeyData[0] = keyData;
		this.keyData = newKeyData;

		float[] newScores = obtainFloatArray(1);
		// Set explicitly because a pooled array may hold a stale score.
		newScores[0] = 0;
		this.scores = newScores;

		validate();
		return this;
	}

	/**
	 * Verify this is a valid event.
	 */
	public void validate() {
		int keyDataLength = keyData != null ? keyData.length : 0;
		int scoresLength = scores != null ? scores.length : 0;
		if (keyDataLength != scoresLength) {
			throw new IllegalArgumentException("Invalid keyData or scores");
		}
	}

	public KeyData getKeyData() {
		// Only the first entry is returned; an empty keyData array would throw here.
		return keyData != null && keyData[0] != null ? keyData[0] : null;
	}

	/**
	 * Sets the event occurrence time to the current time.
	 *
	 * @return the {@link Event} (caller should use this instance for more operations)
	 */
	public Event withCurrentTime() {
		this.time = SystemClock.uptimeMillis();
		return this;
	}

	/**
	 * Sets the position of the event.
	 *
	 * @param x
	 *            x-value of the position.
	 * @param y
	 *            y-value of the position.
	 *
	 * @return the {@link Event} (caller should use this instance for more operations)
	 */
	public Event setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Returns an instance initialized with the current time and the specified key.
	 * <p/>
	 * This instance must be recycled using {@link #recycle()}.
	 *
	 * @param keyData the first and only KeyData in the event
	 * @return the updated Event
	 */
	public static Event obtain(KeyData keyData) {
		return Event.obtain().withCurrentTime().withKeyData(keyData);
	}

	/**
	 * Creates a new {@link Event} instance containing the data of the
	 * specified Event.
	 */
	public static Event obtain(Event event) {
		Event newEvent = Event.obtain();
		newEvent.action = event.action;

		KeyData[] fromKeyData = event.keyData;
		// The source must have non-null keyData and scores. Only the array is new; the KeyData
		// objects, sourceIndicator and softKeyDef are shared.
		KeyData[] toKeyData = obtainKeyDataArray(fromKeyData.length);
		System.arraycopy(fromKeyData, 0, toKeyData, 0, fromKeyData.length);
		newEvent.keyData = toKeyData;

		float[] fromScores = event.scores;
		float[] toScores = obtainFloatArray(fromScores.length);
		System.arraycopy(fromScores, 0, toScores, 0, fromScores.length);
		newEvent.scores = toScores;

		newEvent.metaKeyMask = event.metaKeyMask;
		newEvent.time = event.time;
		newEvent.repeatCount = event.repeatCount;
		newEvent.sourceIndicator = event.sourceIndicator;
		newEvent.x = event.x;
		newEvent.y = event.y;
		newEvent.pressure = event.pressure;
		newEvent.deviceId = event.deviceId;
		newEvent.eventType = event.eventType;
		newEvent.softKeyDef = event.softKeyDef;
		return newEvent;
	}

	/**
	 * Returns an instance.
	 * <p/>
	 * This instance must be recycled using {@link #recycle()}.
	 *
	 * @return {@link Event}
	 */
	public static Event obtain() {
		Event event = POOL.acquire();
		if (event == null) {
			event = new Event();
		}
		// Every obtained event starts as PRESS; recycle clears action to null.
		event.action = Action.PRESS;
		return event;
	}

	/**
	 * Resets this instance and returns it to the pool.
	 */
	@Override
	public void recycle() {
		recycleArrays();
		metaKeyMask = 0;
		time = 0;
		repeatCount = 0;
		sourceIndicator = null;
		action = null;
		x = Float.NaN;
		y = Float.NaN;
		pressure = Float.NaN;
		deviceId = 0;
		eventType = 0;
		softKeyDef = null;
		// After this call the instance may be handed out again, so callers must drop their
		// reference.
		POOL.release(this);
	}

	/**
	 * Returns the keyData and scores arrays for reuse, setting the class properties to null.
	 */
	public void recycleArrays() {
		if (keyData != null) {
			KeyData[] data = keyData;

			// Pooled arrays must not keep references to key data.
			Arrays.fill(data, null);
			// Arrays longer than MAX_RECYCLED are simply dropped.
			if (data.length <= MAX_RECYCLED) {
				int index = data.length - 1;
				synchronized (keyDataPools) {
					if (keyDataPools[index] == null) {
						keyDataPools[index] = new SimplePool(5);
					}
					keyDataPools[index].release(data);
				}
			}
			keyData = null;
		}

		if (scores != null) {
			float[] data = scores;
			// Score arrays are not cleared, so a reused array may hold old values until callers
			// overwrite them.
			if (data.length <= MAX_RECYCLED) {
				int index = data.length - 1;
				synchronized (floatPools) {
					if (floatPools[index] == null) {
						floatPools[index] = new SimplePool(5);
					}
					floatPools[index].release(data);
				}
			}
			scores = null;
		}
	}

	public static KeyData[] obtainKeyDataArray(int size) {
		KeyData[] array = null;
		if (size > MAX_RECYCLED) {
			array = new KeyData[size];
		} else {
			int index = size - 1;
			synchronized (keyDataPools) {
				if (keyDataPools[index] != null) {
					array = keyDataPools[index].acquire();
				}
			}
			if (array == null) {
				array = new KeyData[size];
			}
		}
		return array;
	}

	public static float[] obtainFloatArray(int size) {
		float[] array = null;
		if (size > MAX_RECYCLED) {
			array = new float[size];
		} else {
			int index = size - 1;
			synchronized (floatPools) {
				if (floatPools[index] != null) {
					array = floatPools[index].acquire();
				}
			}
			if (array == null) {
				array = new float[size];
			}
		}
		return array;
	}

	@Override
	public String toString() {
		if (BuildFlags.DEBUG) {
			ToStringHelper helper = DialogUtils.toStringHelper(getClass()).add("action", action).add("metaKeyMask", String.format("0x%08x", metaKeyMask)).add("time", String.valueOf(time)).add("repeatCount", repeatCount).add("sourceIndicator", sourceIndicator).add("x", x).add("y", y).add("pressure",
					pressure).add("deviceId", deviceId).add("eventType", eventType).add("softKeyDef", softKeyDef);
			if (keyData != null) {
				// Relies on validate(): keyData and scores have the same length.
				for (int i = 0; i < scores.length; i++) {
					helper.add("keyData[" + i + "]", keyData[i]);
					helper.add("score[" + i + "]", scores[i]);
				}
			}
			return helper.toString();
		} else {
			return super.toString();
		}
	}
}
