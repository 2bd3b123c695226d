package sf.jra.util.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for working with java.lang.Class instances.
 *
 */
public class ClassUtil{

    private static final Map PRIMITIVE_NAME_TO_CLASS = new HashMap();
    static{
        PRIMITIVE_NAME_TO_CLASS.put("long", long.class);
        PRIMITIVE_NAME_TO_CLASS.put("int", int.class);
        PRIMITIVE_NAME_TO_CLASS.put("short", short.class);
        PRIMITIVE_NAME_TO_CLASS.put("byte", byte.class);
        PRIMITIVE_NAME_TO_CLASS.put("char", char.class);
        PRIMITIVE_NAME_TO_CLASS.put("float", float.class);
        PRIMITIVE_NAME_TO_CLASS.put("double", double.class);
        PRIMITIVE_NAME_TO_CLASS.put("boolean", boolean.class);
    }

    /**
     * Appends to the specified StringBuffer the short name of the specified class.
     */
    public static final StringBuffer appendShortName(StringBuffer sb, final Class cl){
        String name = cl.getName();
        int dotIndex = name.lastIndexOf('.');
        if(dotIndex > 0){
            for(int i=dotIndex+1; i<name.length(); i++){
                sb.append(name.charAt(i));
            }
        }else{
            sb.append(name);
        }
        return sb;
    }

    /**
     * Returns the number of leading '[' characters in the class name.
     */
    public static final int getArrayDimension(Class cl){
        String name = cl.getName();
        int result = 0;
        for(int i=0; i < name.length(); i++){
            if(name.charAt(i) != '['){
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Return the short name of the specified class.
     */
    public static final String getShortName(Class cl){
        String name = cl.getName();
        int dotIndex = name.lastIndexOf('.');
        if(dotIndex > 0){
            name = name.substring(dotIndex+1);
        }
        return name;
    }

    /** Return the unqualified name with the first character made lowercase. */
    public static String getTypicalInstanceName(final Class type) {
        String name = type.getName();

        // Get the simple type name
        int startIndex = name.lastIndexOf('.') + 1;
        int endIndex = name.length();

        // Make a typical instance name out of the type name by
        // making the first character lowercase.
        StringBuffer sb = new StringBuffer(endIndex - startIndex);
        sb.append(Character.toLowerCase(name.charAt(startIndex)));
        sb.append(name.substring(startIndex + 1, endIndex));
        return sb.toString();
    }

    public static final Class loadClass(String name) throws ClassNotFoundException{
        return loadClass(name, Thread.currentThread().getContextClassLoader());
    }

    public static final Class loadClass(String name, ClassLoader classLoader) throws ClassNotFoundException{

        // Primitive type names are resolved without a ClassLoader.
        Class cl = (Class)PRIMITIVE_NAME_TO_CLASS.get(name);

        if(cl == null){
            cl = classLoader.loadClass(name);
        }
        return cl;
    }

    /**
     * Loads a Class using the current ContextClassLoader.
     *
     * @throws ClassUtilException If there is a problem loading the Class.
     */
    public static final Class loadRequiredClass(String name){
        return loadRequiredClass(name, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Loads a Class using the specified ClassLoader.
     *
     * @throws ClassUtilException If the class cannot be found.
     */
    public static final Class loadRequiredClass(String name, ClassLoader classLoader){
        try{
            return loadClass(name, classLoader);
        }catch(ClassNotFoundException e){
            throw new ClassUtilException("Unable to load class " + name + " from " + classLoader, e);
        }
    }

    /**
     * Dynamically create an instance of the specified class.
     *
     * @throws ClassUtilException If an access error to the class constructor or the class itself occurs or
     * if the class cannot be instantiated.
     */
    public static final Object newInstance(Class cl){
        try{
            return cl.newInstance();
        }catch (InstantiationException e) {
            throw new ClassUtilException(
                "Unable to dynamically create an instance of " + cl.getName()  +
                ".  Verify that class has a public no-arg constructor.", e
            );
        }catch (IllegalAccessException e) {
            throw new ClassUtilException(
                "Unable to dynamically create an instance of " + cl.getName(), e
            );
        }
    }

    private ClassUtil(){
    }
}
