/*
 * Display style of a Candidate; DEFAULT is the builder's default.
 */
package unnamed;

public enum CandidateStyle
{
	DEFAULT,
	EMAIL_ADDRESS_STYLE
}
