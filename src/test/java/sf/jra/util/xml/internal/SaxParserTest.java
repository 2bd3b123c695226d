/*
 * Drives AbstractDocumentParser through a small subclass that maps element names to handlers. The
 * test then checks the collected results, and the exceptions raised for an unregistered element
 * and for malformed XML.
 */
package sf.jra.util.xml.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

import sf.jra.util.xml.StringInputSourceFactory;

public class SaxParserTest {

    /** Reads "id:name" pairs from people documents, as a caller's parser would. */
    static class PeopleParser extends AbstractDocumentParser {
        private final List people = new ArrayList();
        /**
         * Set when a person element starts and read when its nested name element ends, so each
         * name is paired with the id of its enclosing person.
         */
        private String id;

        PeopleParser(String xml) {
            super(new StringInputSourceFactory(xml));
        }

        protected Object read() {
            Map handlers = new HashMap();
            // The root gets the DefaultElementHandler. Every element that appears must have an
            // entry in this map, and one without, such as robot below, raises
            // UnexpectedElementException.
            handlers.put("people", new DefaultElementHandler());
            handlers.put("person", new AbstractElementHandler() {
                public void start(Attributes attributes) {
                    id = attributes.getValue("id");
                }
                public void end() {
                }
            });
            handlers.put("name", new AbstractTextElementHandler() {
                public void start(Attributes attributes) {
                }
                public void end(String text) {
                    people.add(id + ":" + text);
                }
            });
            executeParser(new AbstractDocumentHandler(handlers));
            return people;
        }
    }

    @Test
    public void parsesThroughHandlersRegisteredByName() {
        // The comment inside the second name splits its text, yet the handler receives the joined
        // text Bob.
        Object people = new PeopleParser("<people><person id='1'><name>Ada</name></person>"
                + "<person id='2'><name>B<!-- c -->ob</name></person></people>").read();
        assertEquals("[1:Ada, 2:Bob]", people.toString());
    }

    @Test
    public void unexpectedElementsAndMalformedXmlAreReported() {
        try {
            new PeopleParser("<people><robot/></people>").read();
            fail();
        } catch (UnexpectedElementException e) {
            assertEquals("An unexpected element <robot> was encountered.", e.getMessage());
        }
        try {
            // The person element is never closed, so the SAX parse fails and the SAXParseException
            // comes back wrapped as the cause of an XmlParserException.
            new PeopleParser("<people><person id='1'></people>").read();
            fail();
        } catch (XmlParserException e) {
            assertTrue(e.getCause() instanceof SAXParseException);
        }
    }
}
