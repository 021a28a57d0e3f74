/*
 * Builds a Document from an XML stream with a SAX parser, and the subclass creates each element
 * from its tag name and attributes. startElement attaches every new element to the element on top
 * of the open stack, or makes it the root when the stack is empty. endElement pops the stack, and
 * characters appends text to the element on top. parse reads the stream once and returns the
 * document it filled.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML into a Document; subclasses create the element for each tag name. Attributes are
 * passed as {name, value} pairs.
 */
public abstract class DocumentParser extends DefaultHandler {

    private final InputStream stream;
    private final SAXParser parser;
    private final Document document = new Document();
    /**
     * Elements whose end tag has not been read yet; the top one becomes the parent of the next
     * start tag.
     */
    private final Deque open = new ArrayDeque();

    protected DocumentParser(InputStream aStream) throws DocumentParseException {
        stream = aStream;
        try {
            // The parser is created in the constructor, so a missing XML parser is reported before
            // parse is ever called.
            parser = SAXParserFactory.newInstance().newSAXParser();
        } catch (ParserConfigurationException | SAXException e) {
            throw new DocumentParseException("No XML parser: " + e);
        }
    }

    public abstract NamedElement createElement(List aAttributes, String aElementName) throws DocumentParseException;

    public Document parse() throws DocumentParseException {
        try {
            parser.parse(stream, this);
        } catch (SAXException e) {
            // A DocumentParseException thrown by createElement arrives wrapped in the SAXException
            // from startElement, so it is unwrapped to keep the subclass's own message.
            if (e.getException() instanceof DocumentParseException) {
                throw (DocumentParseException) e.getException();
            }
            throw new DocumentParseException(e.getMessage());
        } catch (IOException e) {
            throw new DocumentParseException(e.toString());
        }
        return document;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        List attributes = new ArrayList();
        for (int i = 0; i < atts.getLength(); i++) {
            // Each attribute becomes a two-entry String array {qualified name, value}, the form
            // createElement receives.
            attributes.add(new String[]{atts.getQName(i), atts.getValue(i)});
        }
        NamedElement element;
        try {
            element = createElement(attributes, qName);
        } catch (DocumentParseException e) {
            throw new SAXException(e);
        }
        // Attributes are copied onto the element after createElement returns, so the element gets
        // them whether or not the subclass used the list.
        for (Object attribute : attributes) {
            element.setAttribute(((String[]) attribute)[0], ((String[]) attribute)[1]);
        }
        if (open.isEmpty()) {
            document.setRoot(element);
        } else {
            ((NamedElement) open.peek()).addChild(element);
        }
        open.push(element);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        open.pop();
    }

    /** Text is kept in the element it stands in. */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one run of text over several calls and reports whitespace between child
        // tags too, so each piece is appended to the open element. Text arriving while no element
        // is open is dropped.
        if (!open.isEmpty()) {
            ((NamedElement) open.peek()).appendText(new String(ch, start, length));
        }
    }
}
