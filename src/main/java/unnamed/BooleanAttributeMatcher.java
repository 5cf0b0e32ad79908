/*
 * Checks one boolean view attribute against an expected value. matches reads the attribute at the
 * given index and compares it, and describe renders it as name=value, for example "enabled=true",
 * using Locale.ROOT so the output does not change with locale.
 */
package unnamed;

import android.util.AttributeSet;

import java.util.Locale;

/**
 * A view attribute matcher for boolean attributes.
 */
public final class BooleanAttributeMatcher implements AttributeMatcher
{
	public final String attributeName;
	public final boolean expectedValue;

	public BooleanAttributeMatcher(final String attributeName, final boolean expectedValue)
	{
		this.attributeName = attributeName;
		this.expectedValue = expectedValue;
	}

	@Override
	public final boolean matches(final AttributeSet attributes, final int index)
	{
		// Uses false as the fallback, so an attribute that cannot be read as a boolean matches
		// only when expectedValue is false.
		return attributes.getAttributeBooleanValue(index, false) == expectedValue;
	}

	@Override
	public final String getAttributeName()
	{
		return this.attributeName;
	}

	@Override
	public final String describe()
	{
		return String.format(Locale.ROOT, "%s=%b", attributeName, expectedValue);
	}
}
