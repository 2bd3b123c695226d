package sf.jra.util.beans.configure;

/**
 * Non-blocking Reloading Factory
 *
 * This factory is a cached factory invokes the targetFactory only after
 * the targetFactory has not been invoked for a certain amount of time.  This
 * enables the clients to have a bean object cached with a minimal refresh
 * through the targetFactory.
 *
 * Threads may or may not receive the most up-to-date cached bean depending
 * on timing.  The factory will not block on a refresh (one thread will refresh
 * while other threads receive a cached bean).
 *
 * The targetFactory only loads bean data after a reload condition.  Only one
 * thread will process the reload, while others will receive the old bean.
 * Based on load, other threads may block when the cached bean does not exist.
 */
public class NonBlockingReloadingFactory implements IFactory{

    /**
     * Expires the cached value and reloads it through the targetFactory,
     * unless another reload is already in progress.
     */
    public void reload() {
        // The check and the flag are set under the lock, so only one thread runs doReload. The
        // target factory is called outside the lock, so create callers are not blocked meanwhile.
        synchronized (this) {
            if (reloadInProgress)
                return;

            // The timestamp is expired first, so if the reload yields null, later create calls
            // still see the cache as stale and try again.
            this.forceReloadTimestampToBeExpired();
            this.reloadInProgress = true;
        }
        this.doReload();
    }

    private void forceReloadTimestampToBeExpired() {
        // One millisecond in the past makes isCachedValueStale true at once.
        reloadTimestamp = System.currentTimeMillis() - 1L;
    }

    /**
     * After construction, every field that changes is read and written only inside
     * synchronized(this) blocks.
     */
    private boolean reloadInProgress = false;
    private final IFactory targetFactory;
    private final long constructionTimeout;
    private final long reloadInterval;
    private long reloadTimestamp;
    private Object cachedValue;

    /**
     * Initializes the factory with the given construction parameters.
     *
     * @param reloadInterval  Time interval between reloads.
     * @param timeout  Dictates how long threads will wait for one
     *                 thread to finish the construction before timing-out.
     * @param targetFactory  The factory to invoked based on the cache
     *                       state (cached value exists and/or the reload
     *                       interval has elapsed).
     */
    public NonBlockingReloadingFactory(long reloadInterval, long timeout, IFactory targetFactory) {
        this.reloadInterval = reloadInterval;
        this.constructionTimeout = timeout;
        this.targetFactory = targetFactory;
        // The factory starts expired, so the first create call loads through the target factory.
        this.forceReloadTimestampToBeExpired();
    }

    /**
     * Returns the cached value, reloading it through the targetFactory
     * when it is missing or stale.
     *
     * When another thread is reloading and no cached value exists, waits
     * up to the construction timeout and throws a FactoryException if
     * no value became available.
     *
     * @return The cached or newly created object.
     */
    public Object create() {
        synchronized (this) {
            long currentTime = System.currentTimeMillis();
            // The deadline is fixed once, so repeated wakeups never stretch the total wait past
            // constructionTimeout. Example: a timeout of 5000 at time 1000 gives a deadline of
            // 6000, and a wakeup at 4000 waits only 2000 more.
            long waitExpirationTimestamp = currentTime + constructionTimeout;
            // A caller waits only while a reload runs and nothing is cached; with a cached value
            // it gets the old value at once.
            while (reloadInProgress
                    && !cachedValueExists()
                    && threadHasNotWaitedCreationTimeout(currentTime, waitExpirationTimestamp)) {
                try {
                    long waitTime = waitExpirationTimestamp - currentTime;
                    // The loop condition keeps waitTime positive, since wait(0) would block with
                    // no limit. The loop also absorbs early wakeups.
                    wait (waitTime);
                }
                catch (InterruptedException ie) {
                    // An interrupt ends the wait with a FactoryException rather than a return
                    // without a value.
                    throw new FactoryException(
                        "Interrupted while waiting for another thread to load configuration.", ie);
                }
                currentTime = System.currentTimeMillis();
            }
            // Reaching here with a reload still running means either the wait timed out or a value
            // exists. The cached value is served rather than starting a second reload.
            if (reloadInProgress) {
                if (!cachedValueExists()) {
                    throw new FactoryException("No cached value exists.  Waited " + constructionTimeout
                                                   + " ms while another thread was invoking "
                                                   + "the target factory.");
                }
                return cachedValue;
            }
            else {
                // A fresh value comes from the cache, and a missing or stale one makes this thread
                // the single reloader.
                if (cachedValueExists() && !isCachedValueStale())
                    return cachedValue;

                // The flag is set before the lock is released, so other threads see the reload as
                // taken.
                reloadInProgress = true;
            }
        }
        // The result goes straight to this caller, and it is null when the target factory returned
        // null.
        return doReload();
    }

    /**
     * Returns true when the cached value is considered stale (should
     * be reloaded).
     *
     * @return  True when the reloadInterval has elapsed.
     */
    private boolean isCachedValueStale() {
        return (reloadTimestamp <= System.currentTimeMillis());
    }

    /**
     * Returns true when the current time is less than (before) the
     * expiration timestamp.
     *
     * @param currentTime  The current time.
     * @param waitExpirationTimestamp  Timestamp when the creation timeout
     *                                 expires.
     * @return  True when currentTime does not exceed the expiration
     *          timestamp.
     */
    private boolean threadHasNotWaitedCreationTimeout(
            long currentTime, long waitExpirationTimestamp) {
        return currentTime < waitExpirationTimestamp;
    }

    /**
     * Returns true when the cache value exists (is not null).
     *
     * @return  True when non-null.
     */
    private boolean cachedValueExists() {
        // Null counts as no value, so a target factory that returns null never fills the cache.
        return cachedValue != null;
    }

    /**
     * Invokes the targetFactory to load the most up-to-date version of
     * the target object.
     *
     * When a non-null object is created, the cached value is updated to
     * the new value, the reload timestamp is calculated with the reload
     * interval and all waiting threads are notified.  Otherwise a single
     * waiting thread is notified.
     *
     * @return  The newly loaded object.  Exceptions thrown by the
     *          targetFactory are propagated to the caller.
     */
    private Object doReload() {
        Object newObject = null;
        try {
            newObject = targetFactory.create();
        }
        finally {
            // The finally block clears reloadInProgress even when the target factory throws;
            // otherwise no later reload could start.
            synchronized (this) {
                reloadInProgress = false;
                if (newObject != null) {
                    cachedValue = newObject;
                    calculateAndSetNextReloadTimestamp();
                    // With a new value, notifyAll wakes every waiter because all of them can now
                    // use it. With no value, notify wakes one waiter, which finds no reload
                    // running and attempts its own.
                    notifyAll();
                }
                else {
                    notify();
                }
            }
        }
        return newObject;
    }

    /**
     * Calculates the next reload timestamp based on the current
     * time and reload interval.
     */
    private void calculateAndSetNextReloadTimestamp() {
        // Staleness is measured from the end of the load. Example: an interval of 60000 and a load
        // finishing at 1000 give 61000.
        reloadTimestamp = System.currentTimeMillis() + reloadInterval;
    }
}
