/*
 * Runs several library jobs in turn and prints each result: a Base64 round trip, a bean property
 * set and then read by name, two validator checks, and a small XML element built from the bean.
 * The XML step reads the owner that the bean step set, so the bean step has to run first.
 */
import sf.jra.util.beans.BeanIntrospector;
import sf.jra.util.codec.Base64Codec;
import sf.jra.util.validation.BankRoutingNumberValidator;
import sf.jra.util.validation.DateValidator;
import sf.jra.util.xml.XmlStringBuffer;

/**
 * Calls a few of the library's jobs as a caller would and prints what they return.
 * Run it with: mvn -q compile exec:exec
 */
public class Example {

    /**
     * Bean with one read/write property, owner, which main reaches by name through the
     * introspector using its getter and setter pair.
     */
    public static class Account {
        private String owner;
        public String getOwner() { return owner; }
        public void setOwner(String owner) { this.owner = owner; }
    }

    public static void main(String[] args) {
        Base64Codec codec = new Base64Codec();
        String encoded = codec.encode("Hello, world");
        System.out.println("Base64 of 'Hello, world': " + encoded);
        System.out.println("decoded back: " + codec.decode(encoded));

        Account account = new Account();
        BeanIntrospector.getRequiredProperty(account, "owner").invokeSet(account, "Ada");
        System.out.println("owner property: " + BeanIntrospector.getRequiredProperty(account, "owner").invokeGet(account));

        System.out.println("routing number 011000015 valid: " + BankRoutingNumberValidator.DEFAULT.isValid("011000015"));
        System.out.println("date 2-29-2020 valid: " + DateValidator.MDY_FORMAT.isValid("2-29-2020"));

        XmlStringBuffer xml = new XmlStringBuffer();
        xml.beginNode("account");
        // Uses the value written by invokeSet above, so this attribute is Ada.
        xml.addRequiredAttribute("owner", account.getOwner());
        xml.addLineOfText("a < b & c");
        xml.endNode("account");
        System.out.print(xml);
    }
}
