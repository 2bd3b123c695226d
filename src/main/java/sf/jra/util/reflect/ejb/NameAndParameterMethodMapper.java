/*
 * Builds, at construction, a fixed lookup from each public method of the source class (as returned
 * by getMethods, inherited ones included) to the target's public method with the same name and
 * parameter types. A missing target method, a return type that doesn't fit, or a SecurityException
 * stops construction with a MethodMapConfigurationException, so a constructed mapper holds an
 * entry for every such source method. Lookups afterwards only read the map.
 */
package sf.jra.util.reflect.ejb;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Maps methods from a source {@link Class} to a target {@link Class} based
 * on {@link Method} names and {@link Method} parameters.  Every public method
 * of the source must exist on the target with a compatible return type.</p>
 *
 * <p><i>Cheers!  Imma instantiatable map!  I perform reflections on 2
 * *similar* classes and convert some methods to function calls in the other
 * class.</i></p>
 */
public class NameAndParameterMethodMapper implements IMethodMapper {

    /**
     * Keys are the source Method objects, matched through Method.equals, which also compares the
     * declaring class, so an equal-signature Method taken from another class will not be found.
     */
    private final Map methodMap = new HashMap();

    private final Class targetClass;

    public NameAndParameterMethodMapper(Class source, Class target) {
        targetClass = target;

        Method[] sourceMethods = source.getMethods();

        for (int i = 0; i < sourceMethods.length; i++) {

            Method sourceMethod = sourceMethods[i];

            try {
                Method targetMethod = target.getMethod(sourceMethod.getName(),
                        sourceMethod.getParameterTypes());

                // The target's return type must be assignable to the source's: source returning
                // Object with target returning String passes, while the reverse is rejected.
                if (!sourceMethod.getReturnType().isAssignableFrom(
                        targetMethod.getReturnType())) {
                    throw new MethodMapConfigurationException(
                            new StringBuffer().append("\n\t").append(
                                    "Incompatible return types.\n\t\t").append(
                                    "Source method: ").append(sourceMethod)
                                    .append("\n\t\t").append(
                                            "Target method: ").append(
                                            targetMethod).toString());
                }
                // Reached only after both the name/parameter lookup and the return check succeed,
                // so the map never holds a partial pairing.
                methodMap.put(sourceMethod, targetMethod);
            } catch (SecurityException e) {
                throw new MethodMapConfigurationException(
                        "Name/Parameter Method mapping failed.\n\t" +
                        "Source class: " + source.getName() + "\n\t" +
                        "Target class: " + target.getName(), e);
            } catch (NoSuchMethodException e) {
                throw new MethodMapConfigurationException(
                        new StringBuffer().append("\n\t").append(
                           "Name/Parameter Method mapping failed.  " +
                           "Target class does not contain method.\n\t\t")
                           .append("Source method: ").append(sourceMethod)
                           .append("\n\t\t").append("Target class: ").append(
                           target.getName()).toString(), e);

            }
        }
    }

    public Method getMappedMethod(Method method) {
        return (Method) methodMap.get(method);
    }

    public Method getRequiredMappedMethod(Method method) {
        // Null here means the method was not among the source's public methods when this mapper
        // was built.
        Method mapped = getMappedMethod(method);
        if (mapped != null) {
            return mapped;
        } else {
            throw new MethodMapConfigurationException(
                    new StringBuffer()
                            .append("\n\t").append(
                                    "Target method does not exist.\n\t\t")
                            .append("Method to map: ").append(method).append(
                                    "\n\t\t").append("Target class: ").append(
                                    targetClass.getName()).toString());
        }
    }
}
