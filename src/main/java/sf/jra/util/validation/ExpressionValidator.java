package sf.jra.util.validation;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>A conveniant wrapper for regular expressions. Using this class, you can determine 
 * if a given string matches a provided expression. 
 * A new instance of this object will reuse underlying compiled resources if provided with the same expression. 
 * This means that creating two instances with the same expression 
 * will <b>Not</b> result in the expression being compiled twice. Any further instances 
 * built with the same expression will also reuse the already compiled resources.</p>
 */
public class ExpressionValidator {
	/**
	 * Simple in-memory cache/store mechanism to reuse compiled
	 * pattern based on expression.
	 * 
	 * Access is synchronized on the map to prevent any kind of raciness.
	 */
	private static Map expressionToPattern = new HashMap();

	/**
	 * Returns an already compiled Pattern for the provided expression. 
	 * Creates a new compiled pattern if one does not already exist.
	 * @param expression
	 * @return
	 */
	private static Pattern compileExpression( final String expression ) {
		synchronized ( expressionToPattern ) {
			Pattern pattern = (Pattern) expressionToPattern.get( expression );
			if ( pattern == null ) {
				pattern = Pattern.compile( expression );
				expressionToPattern.put( expression, pattern );
			}
			return pattern;
		}
	}

	/**
	 * Creates a new expression validator.  If the expression has already been compiled, 
	 * then the pre-compiled pattern is reused.
	 * @param expression
	 */
	public ExpressionValidator(String expression) {
		pattern = compileExpression( expression );
	}

	/**
	 * Returns the String that defines this validator's string pattern.
	 * @return
	 */
	public String getExpression() {
		return pattern.pattern();
	}

	/**
	 * Retruns the Pattern object on which this validator is 
	 * constructed and works.
	 * @return
	 */
	public Pattern getPattern() {
		return pattern;
	}

	/**
	 * Simple helper method to determine if the provided <b>input</b> string 
	 * is <code>null</code> or an empty string.
	 * @param input
	 * @return <code>true</code> if and only if <code>input</code> is <code>null</code> or an empty string. Returns <code>false</code> otherwise.
	 */
	public static boolean isBlankOrNull( final String input ) {
		return input == null || input.length() == 0;
	}

	/**
	 * Determines if <b>input</b> matches the underlying regular expression pattern. 
	 * A <code>null</code> or empty input is never valid.
	 * @param input
	 * @return
	 */
	public boolean isValid(String input) {
	    boolean result = false;
	    
		if ( !isBlankOrNull( input ) ) {
			Matcher match = pattern.matcher( input );
			result = match.find();
		} 
		
		return result;
	}

	/**
	 * Pattern object on which this class operates.
	 */
	private final Pattern pattern;
}
