/*
 * Holds regular-expression string constants; the @Language("RegExp") marker lets an IDE check each
 * value as regex syntax.
 */
package app.annotations;

import org.intellij.lang.annotations.Language;

/**
 * Holds regular expression patterns.
 *
 */
class RegExpPatterns {

	@Language("RegExp")
	private static final String FIRST_PATTERN = "";

	@Language("RegExp")
	private static final String SECOND_PATTERN = "";

	@Language("RegExp")
	private static final String THIRD_PATTERN = "";

	@Language("RegExp")
	private static final String FOURTH_PATTERN = "";

	@Language("RegExp")
	private static final String FIFTH_PATTERN = "";

	@Language("RegExp")
	private static final String SIXTH_PATTERN = "";

	/**
	 * The only constant without private, so other classes in app.annotations can read it.
	 */
	@Language("RegExp")
	static final String SHARED_PATTERN = "";

}
