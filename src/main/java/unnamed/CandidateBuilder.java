/*
 * Mutable builder: set the public fields, then call build. reset restores every field to its
 * default so one builder can be reused.
 */
package unnamed;

public final class CandidateBuilder
{
	public CharSequence text;
	public CharSequence subtext;
	public String key;
	public CharSequence hint;
	public Object data;
	/**
	 * Non-null defaults, which Candidate.hashCode relies on.
	 */
	public ResultKind source = ResultKind.RECOMMENDATION;
	public CandidateStyle style = CandidateStyle.DEFAULT;

	public final CandidateBuilder reset()
	{
		text = null;
		subtext = null;
		key = null;
		hint = null;
		source = ResultKind.RECOMMENDATION;
		style = CandidateStyle.DEFAULT;
		data = null;
		return this;
	}

	public final Candidate build()
	{
		return new Candidate(this);
	}
}
