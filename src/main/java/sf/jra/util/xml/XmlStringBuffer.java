/*
 * Writes indented XML into a StringBuffer as beginNode, attribute, text and endNode calls arrive.
 * A stack of Node records tracks the open elements, and node, the innermost one, carries a type
 * telling whether its opening tag is still open for attributes or was closed for children or for
 * text. Calls must nest, endNode names must match beginNode names in reverse order, and each
 * element holds either children or text, never both, since its type changes only once.
 */
package sf.jra.util.xml;

import java.util.Objects;
import java.util.Stack;

/**
 * <h1>XmlStringBuffer</h1>
 * 
 * 
 */

public class XmlStringBuffer {

    /**
     * SIMPLE means the opening tag is still open for attributes; PARENT means it was closed for
     * child elements, and TEXT means it was closed for text lines.
     */
    protected final class 

    NodeType {

        public static final char PARENT = 'p';

        public static final char SIMPLE = 's';

        public static final char TEXT = 't';
    }

    protected final class 

    Node {

        private final String name;

        private char type;

        public Node(String name) {
            super();
            this.type = NodeType.SIMPLE;

            this.name = name;
        }

        public String getName() {
            return name;
        }

        public char getType() {
            return this.type;
        }

        /**
         * A node that never left SIMPLE has no body and ends as a self-closing tag.
         */
        public boolean hasInnerContent() {
            return type == NodeType.PARENT || type == NodeType.TEXT;
        }

        public void setType(char newValue) {
            // Only a SIMPLE node may change, so a node that already holds children cannot take
            // text, and a node holding text cannot take children.
            if ( NodeType.SIMPLE == this.type) {
                this.type = newValue;
            } else {
                throw new IllegalStateException(
                        "Node type for \""
                                + this.name
                                + "\" has already been set.");
            }
        }
    }

    /**
     * The new line characters to use.
     */

    private String newLineChars;

    private String tabChars;

    /**
     * Holds the open Nodes with the outermost at the bottom; its size is the indent depth for new
     * output.
     */
    private final Stack	 stack = new Stack();

    private final StringBuffer buffer;

    /**
     * The innermost open node, which is the top of stack, or null before the first beginNode and
     * after the root ends.
     */
    private // Private

    Node node;

    private static final String EOL = System.getProperty("line.separator");

    /**
     * Constructs XMLStringBuffer that's length is 1024.
     *  
     */
    public // Public

    XmlStringBuffer() {

        buffer = new StringBuffer(1024);
        newLineChars = EOL;
        tabChars = "\t";
    }

    /**
     * <p>
     * Constructs XMLStringBuffer that's length is equal to capacity.
     * </p>
     * 
     * @param capacity
     */

    public // Public

    XmlStringBuffer(int capacity) {

        buffer = new StringBuffer(capacity);
        newLineChars = EOL;
        tabChars = "\t";
    }

    protected // Protected

    void addAttribute(String name, String value) {
        // Attributes need the opening tag still open, so they must come before any child or text.
        assertNodeIsSet();
        assertTagIsNotClosed();
        this.buffer.append(' ');
        this.buffer.append(name);
        this.buffer.append("=\"");
        appendNormalized(value);
        this.buffer.append("\"");
    }

    public void addLineOfText(String text)
    {
        assertNodeIsSet();
        closePreviousTagIfOpen(NodeType.TEXT);
        // Text is indented one level deeper than its element's tag.
        appendTabs(stack.size());
        appendNormalized(text);
        appendNewLine();
    }

    public // Public

    void addOptionalAttribute(String name, String value) {
        // Null or empty values write nothing, while addRequiredAttribute writes even those, as
        // name="".
        if (value != null && value.length() > 0) {
            addAttribute(name, value);
        }
    }

    public // Public

    void addRequiredAttribute(String name, String value) {
        addAttribute(name, value);
    }

    public // Public

    void appendNewLine() {
        this.buffer.append(this.newLineChars);
    }

    /**
     * Appends a raw string. This string is processed as necessary to avoid
     * breaking the well-formedness of the XML.
     * @param string
     */

    
    protected // Protected

    void appendNormalized(String string)
    {
		if(string==null||string.length()==0)
		{
			return; 
		}
        for (int i = 0; i < string.length(); ++i) {
            final char c = string.charAt(i);
            // Markup characters become entities, and tab, newline and carriage return become
            // character references so they survive attribute-value normalization; for example
            // "a<b" becomes "a&lt;b".
            if (c == '<') {
                this.buffer.append("&lt;");
            }
            else if (c == '>') {
                this.buffer.append("&gt;");
            }
            else if (c == '&') {
                this.buffer.append("&amp;");
            }
            else if (c == '"') {
                this.buffer.append("&quot;");
            }
            else if (c == '\'') {
                this.buffer.append("&apos;");
            }
            else if (c == '\t') {
                this.buffer.append("&#x9;");
            }
            else if (c == '\n') {
                this.buffer.append("&#xA;");
            }
            else if (c == '\r') {
                this.buffer.append("&#xD;");
            }
            else {
                // Reads the full code point, so a surrogate pair is copied whole and i skips its
                // low half; XML 1.0 characters are kept, while other control characters, lone
                // surrogates, 0xFFFE and 0xFFFF become '?'.
                final int cp = string.codePointAt(i);
                if ((cp >= 0x20 && cp <= 0xD7FF) || (cp >= 0xE000 && cp <= 0xFFFD)
                        || (cp >= 0x10000 && cp <= 0x10FFFF)) {
                    this.buffer.appendCodePoint(cp);
                    i += Character.charCount(cp) - 1;
                }
                else {
                    this.buffer.append('?');
                }
            }
        }
    }

    /**
     * <p>
     * Appends tab characters to the underlying string buffer.
     * </p>
     * 
     * @param iterations
     *            number of tabs to append.
     */

    public // Public

    void appendTabs(int iterations) {
        for (int i = 0; i < iterations; i++) {
            this.buffer.append(tabChars);
        }
    }

    protected // Protected

    void assertNodeIsSet() {
        if (this.node == null) {
            throw new IllegalStateException("This operation requires a node.");
        }
    }

    protected // Protected

    void assertTagIsNotClosed() {
        if (this.node.type != NodeType.SIMPLE) {
            throw new IllegalStateException(
                    "The opening tag of the current node was been previously closed.");
        }
    }

    public // Public

    void beginNode(String name) {
        if (node != null) {
            // The first child closes the parent's opening tag with '>'; later siblings find the
            // parent already PARENT and add nothing, while a parent that already holds text makes
            // setType throw.
            closePreviousTagIfOpen(NodeType.PARENT);
        }
        appendTabs(this.stack.size());
        this.buffer.append('<').append(name);
        this.node = new Node(name);
        this.stack.push(node);
    }

    protected // Protected

    void closePreviousTagIfOpen(char type)
    {
        if (node.getType() != type)
        {
            node.setType(type);
            buffer.append('>');
            appendNewLine();
        }
    }

    public // Public

    void endNode(String name) {
        // The node is popped before the name check, so after a mismatch it is no longer on the
        // stack.
        this.node = (Node) this.stack.pop();
        if (!Objects.equals(node.getName(), name)) {
            throw new IllegalStateException("Expecting to end node \""
                    + node.getName() + "\"");
        }
        // Example: beginNode("a"), addLineOfText("hi"), endNode("a") yields "<a>", newline, tab,
        // "hi", newline, "</a>", newline; with no text in between it would be "<a />" and a
        // newline.
        if (node.hasInnerContent())
        {
            appendTabs(this.stack.size());
            this.buffer.append("</").append(name).append('>');
        } 
        else 
        {
            this.buffer.append(" />");
        }
        appendNewLine();
        // The parent becomes current again, so further attributes on it are refused and its next
        // children add no '>'.
        this.node = stack.size() > 0 ? (Node) stack.lastElement() : null;
    }

    public // Public

    String toString() {
        return buffer.toString();
    }

    public // Public
    void setNewLineChars(String newLineChars)
    {
        this.newLineChars = newLineChars;
    }

    public // Public
    void setTabChars(String tabChars)
    {
        this.tabChars = tabChars;
    }
}
