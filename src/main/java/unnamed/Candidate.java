/*
 * Holds one immutable suggestion. It copies the text, subtext, key, hint, source, style and data
 * from a CandidateBuilder, and its other fields are fixed constants. equals, hashCode and toString
 * are built from these values.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class Candidate
{
	public final CharSequence text;
	public final CharSequence subtext;
	public final String key;
	public final CharSequence hint;
	public final Uri uri = null;
	public final ResultKind source;
	public final CandidateStyle style;

	public final boolean autoCorrection = false;
	public final boolean isUserAdded = false;
	public final int rank = 0;
	public final int position = 0;
	public final Object data;
	public final boolean isDeleted = false;

	/**
	 * Package-private and reached through CandidateBuilder.build. Field references are copied, so
	 * reassigning or resetting the builder later does not change a built candidate.
	 */
	Candidate(final CandidateBuilder builder)
	{
		text = builder.text;
		subtext = builder.subtext;
		key = builder.key;
		hint = builder.hint;
		source = builder.source;
		style = builder.style;
		data = builder.data;
	}

	@Override
	public final boolean equals(final Object object)
	{
		boolean result;
		if (this == object)
		{
			result = true;
		}
		else if (!(object instanceof Candidate))
		{
			result = false;
		}
		else
		{
			final Candidate candidate = (Candidate)object;
			// The enums are compared by identity. TextUtils.equals compares CharSequence contents
			// and treats two nulls as equal.
			result = source == candidate.source && style == candidate.style
					&& TextUtils.equals(text, candidate.text)
					&& TextUtils.equals(subtext, candidate.subtext)
					&& TextUtils.equals(key, candidate.key) && TextUtils.equals(hint, candidate.hint)
					&& ObjectUtil.equal((Object) null, (Object) null) && ObjectUtil.equal(data, candidate.data);
		}
		return result;
	}

	@Override
	public final int hashCode()
	{
		// Combines the same fields that equals compares. source and style are dereferenced without
		// a null check, so they must be non-null; the builder defaults keep them that way unless
		// they are set to null.
		return ((((((((((((((text == null) ? 0 : text.hashCode()) + 527) * 31 + ((subtext == null) ? 0 : subtext.hashCode())) * 31 + ((key == null) ? 0 : key.hashCode())) * 31 + ((hint == null) ? 0 : hint.hashCode())) * 31 + 0) * 31 + source.hashCode()) * 31
				+ style.hashCode()) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31
				+ ((data != null) ? data.hashCode() : 0)) * 31 + 0;
	}

	@Override
	public final String toString()
	{
		// String.valueOf turns a null text into "null" rather than failing.
		final String valueOf = String.valueOf(text);
		return new StringBuilder(String.valueOf(valueOf)
				.length() + 92).append("Candidate : text = '").append(valueOf).append("' : rank = ").append(0).append(" : position = ").append(0).append(" : autoCorrection = ").append(false).toString();
	}
}
