/*
 * Candidate is an immutable value built from a mutable Builder. The constructor copies the text
 * fields, type and extra from the builder and fixes the rest: iconUri is null, both flags and
 * autoCorrection are false, and rank and position are 0. equals and hashCode use the copied
 * fields, and one Builder can be reused through reset.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.net.Uri;
import android.text.TextUtils;

public final class Candidate {
	public enum Type {
		RECOMMENDATION,

		RAW,

		PREDICTION,

		APP_COMPLETION,

		READING_TEXT,

		RESTORABLE_TEXT,

		SEARCHABLE_TEXT,

		GIF_SEARCHABLE_TEXT,

		DOODLE_SEARCHABLE_TEXT,
	}

	/**
	 * Candidate text to display to user.
	 */
	public final CharSequence text;

	/**
	 * Optional secondary text.
	 */
	public final CharSequence secondaryText;

	/**
	 * Raw candidate text.
	 */
	public final String rawText;

	/**
	 * Optional longer description.
	 */
	public final CharSequence description;

	/**
	 * Icon to display to user; always null here.
	 */
	public final Uri iconUri;

	/**
	 * Type of candidate. Must be non-null;
	 */
	public final Type type;

	public final boolean isRestorable;

	public final boolean isPrediction;

	public final int rank;

	public final int position;

	/**
	 * Extra data related to this candidate.
	 */
	public final Object extra;

	public final boolean autoCorrection;

	/**
	 * Only references are taken, so reassigning builder fields after build() leaves this instance
	 * unchanged.
	 */
	Candidate(Builder builder) {
		text = builder.text;
		secondaryText = builder.secondaryText;
		rawText = builder.rawText;
		description = builder.description;
		iconUri = null;
		type = builder.type;
		isRestorable = false;
		isPrediction = false;
		rank = 0;
		position = 0;
		extra = builder.extra;
		autoCorrection = false;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof Candidate)) {
			return false;
		}

		Candidate other = (Candidate) obj;
		// Text fields are compared through TextUtils.equals, where two nulls count as equal. extra
		// matches when both are null, the same object, or equal by extra.equals.
		return type == other.type && TextUtils.equals(text, other.text) && TextUtils.equals(secondaryText, other.secondaryText)
				&& TextUtils.equals(rawText, other.rawText) && TextUtils.equals(description, other.description)
				&& (extra == other.extra || extra != null && extra.equals(other.extra));
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (text == null ? 0 : text.hashCode());
		result = 31 * result + (secondaryText == null ? 0 : secondaryText.hashCode());
		result = 31 * result + (rawText == null ? 0 : rawText.hashCode());
		result = 31 * result + (description == null ? 0 : description.hashCode());
		// Fields that are always null, false or zero still take a slot each.
		result = 31 * result;
		// type is dereferenced here, so a Candidate built with a null type throws
		// NullPointerException from hashCode.
		result = 31 * result + type.hashCode();
		// Multiplying by 31 four times covers isRestorable, isPrediction, rank and position, which
		// each add 0.
		result = 31 * 31 * 31 * 31 * result;
		result = 31 * result + (extra == null ? 0 : extra.hashCode());
		result = 31 * result;
		return result;
	}

	@Override
	public String toString() {
		return "Candidate : text = '" + text + "' : rank = " + rank + " : position = " + position + " : autoCorrection = " + autoCorrection;
	}

	public static final class Builder {
		public CharSequence text;
		public Object extra;
		public String rawText;
		public CharSequence secondaryText;
		public CharSequence description;
		public Type type = Type.RECOMMENDATION;

		/**
		 * Restores the same defaults as a new Builder, including type RECOMMENDATION, so
		 * reset().text=...; build() gives a fresh candidate.
		 */
		public final Builder reset() {
			text = null;
			secondaryText = null;
			rawText = null;
			description = null;
			type = Type.RECOMMENDATION;
			extra = null;
			return this;
		}

		public final Candidate build() {
			return new Candidate(this);
		}
	}
}
