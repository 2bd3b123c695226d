/*
 * Tests two IFactory implementations. CastorUnmarshallerFactory builds a bean from an XML document
 * and a Castor mapping. NonBlockingReloadingFactory caches its target's value for an interval and
 * lets callers that arrive during a load wait up to a timeout; its first argument is the interval
 * and its second the wait in milliseconds, as the timeout message shows. CountingFactory is the
 * target in these tests: it counts calls and can hold each call at a latch or throw, so a test can
 * make a load slow or fail.
 */
package sf.jra.util.beans.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import sf.jra.util.resource.ClasspathResource;
import sf.jra.util.xml.StringInputSourceFactory;
import sf.jra.util.xml.XmlTest;

public class ConfigureTest {

    /** Counts its calls and returns a new value each time, after an optional gate opens. */
    static class CountingFactory implements IFactory {
        /**
         * Numbers each value, so "value N" tells which call produced it.
         */
        final AtomicInteger calls = new AtomicInteger();
        /**
         * Opened by the first call, so a test knows a load is in progress before it starts a
         * second caller.
         */
        final CountDownLatch started = new CountDownLatch(1);
        /**
         * Has a count of zero by default, so create does not wait. Tests swap in a latch of one to
         * hold loads, and volatile lets the loader thread see that swap.
         */
        volatile CountDownLatch gate = new CountDownLatch(0);
        /**
         * When set, create throws it after counting the call, so a failed load still uses up a
         * number.
         */
        volatile RuntimeException failure;

        public Object create() {
            int call = calls.incrementAndGet();
            started.countDown();
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure != null)
                throw failure;
            return "value " + call;
        }
    }

    @Test
    public void buildsABeanFromXmlAndACastorMapping() {
        IFactory factory = new CastorUnmarshallerFactory(new ClasspathResource("sf/jra/util/xml/person.xml"),
                new ClasspathResource("sf/jra/util/xml/person-mapping.xml"));
        assertEquals("Ada", ((XmlTest.Person) factory.create()).getName());

        // The mapping binds attribute a of element p to the integer field age, so <p a='4'/> gives
        // age 4.
        String mapping = "<mapping><class name='" + XmlTest.Person.class.getName() + "'><map-to xml='p'/>"
                + "<field name='age' type='integer'><bind-xml name='a' node='attribute'/></field></class></mapping>";
        factory = new CastorUnmarshallerFactory(new StringInputSourceFactory("<p a='4'/>"), new StringInputSourceFactory(mapping));
        assertEquals(4, ((XmlTest.Person) factory.create()).getAge());
    }

    @Test
    public void cachesUntilTheIntervalPassesOrReloadIsCalled() throws Exception {
        CountingFactory target = new CountingFactory();
        NonBlockingReloadingFactory cached = new NonBlockingReloadingFactory(60000, 1000, target);
        assertEquals("value 1", cached.create());
        assertEquals("value 1", cached.create());
        // reload drops the cached value, so the next create calls the target again and gets value
        // 2, two calls in all.
        cached.reload();
        assertEquals("value 2", cached.create());
        assertEquals(2, target.calls.get());

        // With an interval of 0 the value is stale at once, so after the 2 ms sleep the next
        // create loads value 4.
        NonBlockingReloadingFactory expiring = new NonBlockingReloadingFactory(0, 1000, target);
        assertEquals("value 3", expiring.create());
        Thread.sleep(2);
        assertEquals("value 4", expiring.create());
    }

    @Test
    public void aFailedLoadIsRetriedByTheNextCaller() {
        CountingFactory target = new CountingFactory();
        NonBlockingReloadingFactory cached = new NonBlockingReloadingFactory(60000, 1000, target);
        // The failed load caches nothing, so once the failure is cleared the next caller loads
        // again. It gets value 2 because the failed call was counted.
        target.failure = new IllegalStateException("down");
        try {
            cached.create();
            fail();
        } catch (IllegalStateException expected) {
        }
        target.failure = null;
        assertEquals("value 2", cached.create());
    }

    @Test
    public void waitersGetTheFirstLoadOrTimeOut() throws Exception {
        final CountingFactory target = new CountingFactory();
        target.gate = new CountDownLatch(1);
        final NonBlockingReloadingFactory cached = new NonBlockingReloadingFactory(60000, 100, target);
        final Object[] loaded = new Object[1];
        Thread loader = new Thread() {
            public void run() {
                loaded[0] = cached.create();
            }
        };
        loader.start();
        // Waits until the loader is inside the target, so the create below finds a load in
        // progress and no value yet.
        target.started.await();
        long start = System.currentTimeMillis();
        try {
            cached.create();
            fail();
        } catch (FactoryException e) {
            // With a 100 ms wait, the second caller gives up with FactoryException no sooner than
            // that.
            assertTrue(System.currentTimeMillis() - start >= 100);
            assertTrue(e.getMessage().startsWith("No cached value exists.  Waited 100 ms"));
        }
        target.gate.countDown();
        loader.join();
        assertEquals("value 1", loaded[0]);
        // After the load finishes, later calls get the same object without calling the target
        // again.
        assertSame(loaded[0], cached.create());
        assertEquals(1, target.calls.get());
    }

    @Test
    public void aWaiterIsWokenByTheLoadThatFinishes() throws Exception {
        final CountingFactory target = new CountingFactory();
        target.gate = new CountDownLatch(1);
        final NonBlockingReloadingFactory cached = new NonBlockingReloadingFactory(60000, 10000, target);
        new Thread() {
            public void run() {
                cached.create();
            }
        }.start();
        target.started.await();
        // Opens the gate 100 ms later, well inside the 10000 ms wait. The main thread's create
        // then returns the first load's value instead of loading again.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                target.gate.countDown();
            }
        }.start();
        assertEquals("value 1", cached.create());
        assertEquals(1, target.calls.get());
    }
}
