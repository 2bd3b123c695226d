package sf.jra.util.conversion;

/**
 * Convert To VarChar
 *
 * This class contains typesafe conversions which calls to
 * a <code>java.lang.String</code> object shall be converted to a
 * <code>java.lang.String</code> object which is varchar valid.
 *
 * The <code>String</code> may be required for
 * stage transfer.  This can apply to both presentation and
 * DAO transfer, depending on the database and underlying stage.
 *
 * Null type conversions are supported and will return a null value.
 *
 * <table border="1" width="90%">
 *  <tr>
 *   <td><b>From Object Type</b></td>
 *   <td><b>To Object Type</b></td>
 *  </tr>
 *  <tr>
 *   <td><code>java.lang.String</code></td>
 *   <td><code>java.lang.String</code> (trimmed)</td>
 *  </tr>
 * </table>
 */
public final class ConvertToVarChar {
    /**
     * The constructor is private because the class offers only static conversions.
     */
    private ConvertToVarChar() {}

    /**
     * Converts the specified <code>String</code> data into a varchar-compatible
     * based structured.
     *
     * It may be necessary to do transformations here to ensure
     * database compatibility.
     * @param string Any <code>String</code> data to be converted.
     * @return Database-compatible varchar <code>String</code> data.
     */
    public static final String convert(String string) {
        // trim strips leading and trailing characters at or below space, tabs and line breaks
        // included. An all-blank string becomes empty, not null.
        return (string == null) ? null : string.trim();
    }
}
