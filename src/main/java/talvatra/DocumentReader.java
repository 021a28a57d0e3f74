/*
 * Parser that turns the four element names obj, prop, ref and collection into their node classes
 * and rejects every other name. Character data is passed to the base parser only when keepText is
 * set, so a reader built without it keeps only attributes and nesting.
 */
package talvatra;

import java.io.InputStream;
import java.util.List;

class DocumentReader extends DocumentParser {

    /**
     * Fixed per reader; DocumentIo.parseDocument always passes false.
     */
    private final boolean keepText;

    public DocumentReader(InputStream aStream, boolean aKeepText) throws DocumentParseException {
        super(aStream);
        keepText = aKeepText;
    }

    @Override
    public NamedElement createElement(List aAttributes, String aElementName) throws DocumentParseException {
        // Element names are compared exactly, including case.
        if (aElementName.equals("obj")) {
            return new ObjectElement();
        } else if (aElementName.equals("prop")) {
            return new PropertyElement();
        } else if (aElementName.equals("ref")) {
            return new ReferenceElement();
        } else if (aElementName.equals("collection")) {
            return new CollectionElement();
        } else {
            // A single unknown element name fails the whole parse.
            throw new DocumentParseException("Don't know element type '" + aElementName + "'.");
        }
    }

    @Override
    public void characters(char aCharArray[], int aStart, int aLength) {
        // Without this flag the text between tags never reaches the parent parser.
        if (!keepText) {
            return;
        }
        super.characters(aCharArray, aStart, aLength);
    }

}
