package sf.jra.util.lang;

import sf.jra.util.beans.BeanDescriptor;
import sf.jra.util.beans.BeanIntrospector;
import sf.jra.util.beans.BeanProperty;

/**
 * Provides methods to examine Throwable instances finding a cause.
 *
 */
public final class ExceptionUtil{


    /**
     * List of property names to look for when finding the root cause.
     */
    private static final String[] CAUSE_NAMES = new String[]{
        "causedByException",
        "rootCause",
        "linkedException",
        "exception",
        "undeclaredThrowable",
        "targetException",
        "linkedCause"
    };

    /**
     * Walks the cause chain starting with t itself and returns the first
     * Throwable that is an instance of the specified type.
     *
     * @return The matching Throwable, or null if none matches.
     */
    public static final Throwable findCauseMatchingType(final Throwable t, Class type) {

        Throwable cause = t;
        while(cause!=null){
            if(type.isInstance(cause)){
                return cause;
            }
            cause = getActualCause(cause);
        }
        return cause;
    }

    /**
     * Returns the cause of the passed in Throwable.  If getCause() returns
     * null, the well-known cause bean properties are inspected in order and the
     * first cause found is set on the Throwable with initCause(), unless the
     * Throwable was built with a null cause.
     *
     * @return The cause if it can be discovered.  Otherwise null is returned.
     */
    public static final Throwable getActualCause(final Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
            return cause;
        }

        final BeanDescriptor desc = BeanIntrospector.getBeanDescriptor(t.getClass());

        for(int i=0;cause==null && i<CAUSE_NAMES.length; i++) {
            BeanProperty property = desc.getProperty(CAUSE_NAMES[i]);

            if (property != null) {
                cause = (Throwable)property.invokeGet(t);
            }
        }

        if(cause!=null && t.getCause()==null){
            try{
                t.initCause(cause);
            }catch(IllegalStateException ise){
                //t was built with a null cause, which initCause cannot replace
            }
        }

        return cause;
    }

    private ExceptionUtil(){
        //prevents instantiation
    }
}
