package sf.jra.util.reflect.ejb;

import java.lang.reflect.Method;

/**
 * <p>For a variety of reasons, malignant or benign, one might want to be able
 * to substitute implementations of methods.  In java, it is easy to interface
 * against and extend a given set of methods, or to proxy some set of methods
 * to one or more functions.</p>
 *
 * <p>This interface is useful to alias one {@link Method} implementation to
 * another.  This interface may be implemented to map the {@link Method}s of
 * any two {@link Class}'s, where the given original {@link Method} on the
 * source {@link Class} is mapped to the target {@link Method} on some target
 * {@link Class}.</p>
 *
 * <p><i>Map one method to another</i></p>
 */
public interface IMethodMapper {

    /**
     * Maps the given source {@link Method} to the target.
     *
     * @return The mapped {@link Method} or null.
     */
    Method getMappedMethod(Method method);

    /**
     * Maps the given source {@link Method} to the target.  This method is
     * similar to {@link #getMappedMethod(Method)} except a {@link
     * MethodMapConfigurationException} is thrown when null mappings would be
     * returned.
     *
     * @return A non-null mapped {@link Method}
     * @throws MethodMapConfigurationException if the given {@link Method} does
     *         not have a target mapping.
     */
    Method getRequiredMappedMethod(Method method);
}
