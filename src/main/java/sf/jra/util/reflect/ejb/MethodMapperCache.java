package sf.jra.util.reflect.ejb;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Provides a mechanism for caching {@link IMethodMapper} instances per
 * source and target {@link Class} pair.  Prevents the need to construct
 * {@link IMethodMapper}s for {@link Class}-level matchups more than once.</p>
 */
public class MethodMapperCache {

    /**
     * Two levels: source class to a map of target class to mapper. Every read and write happens
     * while holding this map's lock.
     */
    private final Map cache = new HashMap();

    /**
     * <p>This method will retrieve a cached {@link IMethodMapper}.  If no
     * {@link IMethodMapper} exists <b>for the given source and target
     * {@link Class}</b>, a new {@link IMethodMapper} is constructed.</p>
     *
     * @param sourceInterfaceClass
     *            The source interface {@link Class}.
     * @param targetClass
     *            The target {@link Class} to map to.
     */
    public IMethodMapper getMethodMapper(Class sourceInterfaceClass,
            Class targetClass) {

        IMethodMapper methodMapper;

        // Construction runs under the lock, so each source and target pair is built at most once,
        // while other lookups wait until it finishes.
        synchronized (cache) {
            // retrieve all MethodMappers for the source.
            Map targetInterfaceToMethodMapper =
                    (Map) cache.get(sourceInterfaceClass);

            if (targetInterfaceToMethodMapper != null) {
                // Source has been mapped and exists in cache. Retrieve value
                // based on target class to MethodMapper.
                methodMapper =
                        (IMethodMapper) targetInterfaceToMethodMapper
                                .get(targetClass);

                if (methodMapper == null) {
                    // source exists, but mapping is absent from cache.  Put
                    // this mapping on through the pipe.
                    methodMapper =
                            createMapper(sourceInterfaceClass, targetClass,
                                    targetInterfaceToMethodMapper);
                }
            } else {
                // Source does not exist in cache.  Create, store and return.
                targetInterfaceToMethodMapper = new HashMap();
                // The inner map is stored before the mapper is built. If construction throws, it
                // stays empty and the next call retries.
                cache.put(sourceInterfaceClass, targetInterfaceToMethodMapper);
                methodMapper =
                        createMapper(sourceInterfaceClass, targetClass,
                                targetInterfaceToMethodMapper);
            }
        }

        return methodMapper;
    }

    private IMethodMapper createMapper(Class sourceInterfaceClass,
            Class targetClass, Map methodMapperMap) {
        IMethodMapper methodMapper =
                createMapper(sourceInterfaceClass, targetClass);
        // A mapper is stored only after it was built without an exception, so a failing pair is
        // rebuilt, and fails again, on every call.
        methodMapperMap.put(targetClass, methodMapper);
        return methodMapper;
    }

    /**
     * @param sourceInterfaceClass
     *            The {@link Class} with methods to be mapped.
     * @param targetClass
     *            The {@link Class} containing methods to map to.
     * @return A new {@link Object} to perform the mapping.
     */
    protected IMethodMapper createMapper(Class sourceInterfaceClass,
            Class targetClass) {
        // Subclasses may override this to change the mapping strategy. It is called while the
        // cache lock is held.
        return new NameAndParameterMethodMapper(sourceInterfaceClass,
                targetClass);
    }
}
