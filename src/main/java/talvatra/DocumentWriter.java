/*
 * Serializes a Document's element tree through a StAX XMLStreamWriter onto the given Writer,
 * adding its own newlines and indentation. write emits the optional XML declaration, recurses from
 * the root element, ends the document and flushes. close then closes both the stream writer and
 * the underlying Writer. Stream errors surface as IOException.
 */
package talvatra;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/** Writes a Document as XML, one element per line, nested elements indented. */
public final class DocumentWriter {

    private final Writer out;
    private final String indent;
    private final boolean declaration;
    /**
     * Used only in the declaration's text; the Writer passed in does the actual character
     * encoding.
     */
    private final String encoding;
    private final XMLStreamWriter xml;

    public DocumentWriter(Writer aOut, String aIndent, boolean aDeclaration, String aEncoding) throws IOException {
        out = aOut;
        indent = aIndent;
        declaration = aDeclaration;
        encoding = aEncoding;
        try {
            xml = XMLOutputFactory.newInstance().createXMLStreamWriter(aOut);
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
    }

    public void write(Document aDocument) throws IOException {
        try {
            if (declaration) {
                // A newline follows the declaration so that the root element starts on its own
                // line.
                xml.writeStartDocument(encoding, "1.0");
                xml.writeCharacters("\n");
            }
            write(aDocument.getRoot(), 0);
            xml.writeCharacters("\n");
            xml.writeEndDocument();
            xml.flush();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
    }

    private void write(NamedElement aElement, int aDepth) throws XMLStreamException {
        // An element with no children and no text is written as one self-closing tag, such as
        // <item name="a"/>.
        boolean empty = !aElement.children().hasNext() && aElement.getText().isEmpty();
        if (empty) {
            xml.writeEmptyElement(aElement.getName());
        } else {
            xml.writeStartElement(aElement.getName());
        }
        for (Object name : aElement.getAttributeNames()) {
            String value = aElement.getAttribute((String) name);
            // Attributes whose value is null are left out of the output.
            if (value != null) {
                xml.writeAttribute((String) name, value);
            }
        }
        if (empty) {
            // A self-closing tag has no body and no end tag, so nothing more is written for it.
            return;
        }
        xml.writeCharacters(aElement.getText());
        boolean nested = false;
        // nested becomes true after the first child, so the closing newline is written only when
        // there were children. Each child starts on a new line indented by depth+1 copies of
        // indent; with a two-space indent, a child of the root starts after two spaces and a
        // grandchild after four.
        for (Iterator it = aElement.children(); it.hasNext(); nested = true) {
            xml.writeCharacters("\n" + indent.repeat(aDepth + 1));
            write((NamedElement) it.next(), aDepth + 1);
        }
        if (nested) {
            // The end tag lines up with its start tag at depth copies of indent.
            xml.writeCharacters("\n" + indent.repeat(aDepth));
        }
        xml.writeEndElement();
    }

    /** Closes the underlying writer too. */
    public void close() throws IOException {
        try {
            xml.close();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        } finally {
            // The finally block closes the Writer even when closing the stream writer throws.
            out.close();
        }
    }
}
