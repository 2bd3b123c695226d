package sf.jra.util;

/**
 * KeyGenerator is a strategy interface that provides the next value of a series.
 *
 * <br><br>
 *
 * As a strategy interface, the <code>KeyGenerator</code> inteface can be used to
 * promote loosely coupled and reusable software, particularly with data access
 * persistence apis that need access to keys or ids.
 */
public interface KeyGenerator
{

    /**
     * Returns the next value of a series.
     *
     * @return a non-null key. Implementations must guarantee that this method
     *         will never return <b>null</b>. <br>
     *         The semantics of the key is implementation specific, so a <code>String</code>
     *         type is used, rather than <code>Object</code>.
     */
    String getNextValue();
}
