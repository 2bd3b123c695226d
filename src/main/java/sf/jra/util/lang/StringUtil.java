/*
 * Static null-tolerant String helpers; the class cannot be instantiated.
 */
package sf.jra.util.lang;

/**
 * This class provides basic String utility methods.
 *
 */
public class StringUtil{

    private StringUtil(){

    }

    public static final String asNonNull(String str){
        return str==null?"":str;
    }

    public static final boolean isEmpty(String str){
        return str==null || str.length()==0;
    }

    public static final boolean isEmptyTrimmed(String str){
        return str==null || str.trim().length()==0;
    }

    /**
     * Returns the text after the last delimiter, or the whole string when the delimiter is absent:
     * lastToken("a.b.c", '.') gives "c"; a null str throws NullPointerException.
     */
    public static final String lastToken(String str, char delimiter){
        int pos = str.lastIndexOf(delimiter);
        return pos==-1?str:str.substring(pos+1);
    }
}
