package sf.jra.util;

/**
 * StringEnum is an enumerated value that is stored and transferred as a String code.
 */
public interface StringEnum
{

    /**
     * Returns the String code of this value.
     *
     * @return the code, for example as stored by a DAO.
     */
    String getCode();
}
