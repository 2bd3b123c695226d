package sf.jra.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sf.jra.util.resource.ClasspathResource;
import sf.jra.util.resource.Resource;

public class XmlTest {

    public static class Person {
        private String name;
        private int age;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
    }

    private static final Resource MAPPING = new ClasspathResource("sf/jra/util/xml/person-mapping.xml");
    private static final Resource DATA = new ClasspathResource("sf/jra/util/xml/person.xml");

    private static Person person(String name, int age) {
        Person p = new Person();
        p.setName(name);
        p.setAge(age);
        return p;
    }

    @Test
    public void castorMarshalsAndUnmarshalsWithAMappingResource() {
        Person read = (Person) CastorUtil.unmarshall(CastorUtil.createUnmarshaller(MAPPING), DATA);
        assertEquals("Ada", read.getName());
        assertEquals(36, read.getAge());

        StringWriter out = new StringWriter();
        CastorUtil.marshal(MAPPING, out, person("Bob", 7));
        assertTrue(out.toString(), out.toString().endsWith("<person name=\"Bob\"><age>7</age></person>"));
    }

    @Test
    public void castorTakesMappingsFromFactoriesAndMappingObjects() {
        final String mappingXml = "<mapping><class name='" + Person.class.getName() + "'><map-to xml='p'/>"
                + "<field name='name' type='string'><bind-xml name='n' node='attribute'/></field></class></mapping>";
        Mapping mapping = CastorUtil.createMapping(new BaseStringInputSourceFactory() {
            protected String getXml() {
                return mappingXml;
            }
        });
        StringWriter out = new StringWriter();
        CastorUtil.marshal(mapping, out, person("Cy", 1));
        assertTrue(out.toString(), out.toString().endsWith("<p n=\"Cy\"/>"));

        Unmarshaller unmarshaller = CastorUtil.createUnmarshaller(new StringInputSourceFactory(mappingXml));
        assertEquals("Di", ((Person) CastorUtil.unmarshall(unmarshaller, new StringInputSourceFactory("<p n='Di'/>"))).getName());
    }

    @Test
    public void castorFailuresNameTheirSource() {
        ResourceInputSourceFactory broken = new ResourceInputSourceFactory(new ClasspathResource("sf/jra/util/xml/names.xsl"));
        try {
            CastorUtil.createUnmarshaller(broken);
            fail();
        } catch (CastorUtilException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("from " + broken));
        }
        StringInputSourceFactory malformed = new StringInputSourceFactory("<person name='x'>");
        try {
            CastorUtil.unmarshall(CastorUtil.createUnmarshaller(MAPPING), malformed);
            fail();
        } catch (CastorUtilException e) {
            assertEquals(malformed.toString(), e.getMappingConfiguration());
        }
    }

    @Test
    public void parsesTransformsAndPrintsDocuments() throws Exception {
        DocumentBuilder builder = JAXPUtil.newDocumentBuilder(DocumentBuilderFactory.newInstance());
        Document doc = JAXPUtil.parse(builder, DATA);
        assertEquals("Ada", doc.getDocumentElement().getAttribute("name"));

        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer names = JAXPUtil.newTemplates(factory,
                new StreamSource(new ClasspathResource("sf/jra/util/xml/names.xsl").asURL().toString())).newTransformer();
        assertEquals("Name: Ada", JAXPUtil.toString(names, new DOMSource(doc)));

        Document fresh = JAXPUtil.newDefaultDocument();
        Element root = fresh.createElement("a");
        root.appendChild(fresh.createTextNode("b"));
        fresh.appendChild(root);
        assertEquals("<a>b</a>", JAXPUtil.toString(fresh));
    }

    @Test
    public void escapesAndUnescapesText() {
        assertEquals("a&lt;b&amp;c", JAXPUtil.escape("a<b&c"));
        assertEquals("a<b&c", JAXPUtil.unescape("a&lt;b&amp;c"));
        assertEquals("", JAXPUtil.unescape(""));
    }

    @Test
    public void parseFailuresAreWrappedWithTheirCause() {
        DocumentBuilder builder = JAXPUtil.newDocumentBuilder(DocumentBuilderFactory.newInstance());
        try {
            JAXPUtil.parse(builder, new InputSource(new StringReader("<a>")));
            fail();
        } catch (JAXPUtilException e) {
            assertTrue(e.getCause() instanceof SAXException);
        }
        try {
            JAXPUtil.newTemplates(TransformerFactory.newInstance(), new StreamSource(new StringReader("<notxsl/>")));
            fail();
        } catch (JAXPUtilException e) {
            assertTrue(e.getMessage().startsWith("Unable to create Templates"));
        }
    }

    @Test
    public void noOpEntityResolverReadsNoExternalEntity() {
        String xml = "<!DOCTYPE a SYSTEM \"file:/no/such/dir/a.dtd\"><a>text</a>";
        DocumentBuilder builder = JAXPUtil.newDocumentBuilder(DocumentBuilderFactory.newInstance());
        try {
            JAXPUtil.parse(builder, new InputSource(new StringReader(xml)));
            fail();
        } catch (JAXPUtilException expected) {
        }
        builder.setEntityResolver(NoOpEntityResolver.getInstance());
        assertEquals("text", JAXPUtil.parse(builder, new InputSource(new StringReader(xml))).getDocumentElement().getTextContent());
    }

    @Test
    public void writesIndentedXmlText() {
        XmlStringBuffer xml = new XmlStringBuffer();
        xml.setNewLineChars("\n");
        xml.setTabChars("  ");
        xml.beginNode("order");
        xml.addRequiredAttribute("id", "a\"1");
        xml.addOptionalAttribute("note", "");
        xml.beginNode("item");
        xml.addOptionalAttribute("sku", "x<y");
        xml.endNode("item");
        xml.beginNode("comment");
        xml.addLineOfText("first & second");
        xml.addLineOfText("third\u0001\uD83D\uDE00");
        xml.endNode("comment");
        xml.endNode("order");
        assertEquals("<order id=\"a&quot;1\">\n"
                + "  <item sku=\"x&lt;y\" />\n"
                + "  <comment>\n"
                + "    first &amp; second\n"
                + "    third?\uD83D\uDE00\n"
                + "  </comment>\n"
                + "</order>\n", xml.toString());
    }

    @Test
    public void xmlStringBufferRefusesOutOfOrderCalls() {
        XmlStringBuffer xml = new XmlStringBuffer();
        try {
            xml.addRequiredAttribute("a", "1");
            fail();
        } catch (IllegalStateException expected) {
        }
        xml.beginNode("a");
        xml.beginNode("b");
        xml.endNode("b");
        try {
            xml.addRequiredAttribute("late", "1");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            xml.addLineOfText("text beside a child");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            xml.endNode("c");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Expecting to end node \"a\"", e.getMessage());
        }
    }
}
