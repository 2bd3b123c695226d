/*
 * Round-trips ServiceRuntimeException through Java serialization to check that the correlation id,
 * the prefixed message and a serializable cause survive. It also checks that parseCorrelationId
 * reads the id from exception text, and that a cause which cannot be serialized is dropped rather
 * than breaking the write.
 */
package sf.jra.util.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ServiceRuntimeExceptionTest {

    /** A cause that cannot be serialized, because of the field it holds. */
    static class UnserializableCause extends Exception {
        final Object state = new Object();
    }

    /**
     * Writes the exception to an in-memory byte array and reads it back, so the result is a fresh
     * object built only from its serialized form.
     */
    private static ServiceRuntimeException roundTrip(ServiceRuntimeException e) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(e);
        out.close();
        return (ServiceRuntimeException) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void keepsTheCorrelationIdAndCauseAcrossSerialization() throws Exception {
        ServiceRuntimeException read = roundTrip(new ServiceRuntimeException("failed", "abc-1", new IOException("disk")));
        assertEquals("abc-1", read.getCorrelationId());
        assertEquals("[correlationId=abc-1] failed", read.getMessage());
        assertTrue(read.getCause() instanceof IOException);
        assertEquals("disk", read.getCause().getMessage());
        assertEquals("abc-1", ServiceRuntimeException.parseCorrelationId(read.toString()));
        assertEquals("abc-1", ServiceRuntimeException.parseCorrelationId("RemoteException: nested exception is:\n\t" + read));
        // The same message text under a different class name yields null, so parsing depends on
        // more than the bracketed id.
        assertNull(ServiceRuntimeException.parseCorrelationId("java.lang.RuntimeException: [correlationId=abc-1] failed"));
    }

    @Test
    public void anUnserializableCauseIsDroppedAndInitCauseIsRefused() throws Exception {
        ServiceRuntimeException e = new ServiceRuntimeException("failed", "x", new UnserializableCause());
        // The cause reads back as null both when it could not be written and when none was given.
        assertNull(roundTrip(e).getCause());
        assertNull(roundTrip(new ServiceRuntimeException("failed", "x", null)).getCause());
        try {
            // The constructor already set a cause, and initCause is then refused with
            // UnsupportedOperationException.
            e.initCause(new IOException());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
