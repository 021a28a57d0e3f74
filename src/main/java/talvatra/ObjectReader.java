/*
 * Rebuilds a Persistable graph from an element tree in a fixed order: readRoot calls the
 * resolver's beforeRead, then reads the root obj element. For each obj element the resolver
 * creates the instance. A ChildFetcher over that element is pushed, and the instance's accept
 * calls the protected read methods, which fetch children by key from the fetcher on top. When
 * accept returns or fails, the fetcher is popped and reports any unfetched children to the
 * ProblemHandler. Collections and references use the same fetch lookup, and scalar values are
 * parsed from each prop element's value attribute after its type text has been checked.
 */
package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds a Persistable graph from a Document. While an object's accept runs, its
 * ChildFetcher sits on top of elementStack, and the read callbacks look up children by key there.
 */
public class ObjectReader extends AbstractObjectReader {

    /**
     * Shared format for the pattern yyyy-MM-dd HH:mm:ss,SS.
     */
    public static final DateFormat DATE_FORMAT =  Formats.threadSafe(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SS"));

    /**
     * Holds one fetcher for each obj element being read, with the innermost at the top; it is
     * empty outside an accept call.
     */
    private final ContextStack elementStack = new ContextStack();

    private final ObjectResolver objectFactory;
    private final ProblemHandler errorHandler;

    public ObjectReader(ObjectResolver aObjectFactory, ProblemHandler aErrorHandler, ConverterSettings aSettings) {
        super(aSettings);
        if (aObjectFactory == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (aErrorHandler == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (aSettings == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        objectFactory = aObjectFactory;
        errorHandler = aErrorHandler;
    }

    /**
     * The root must be an ObjectElement; any other node class makes readObjectElement throw.
     */
    public Persistable readRoot(Document aDocument) throws ObjectException {
        objectFactory.beforeRead(aDocument);

        return readObjectElement((DataElement) aDocument.getRoot());
    }

    @Override
    protected Boolean readBoolean(String aKey) throws ObjectException {
        // A missing key throws ProblemException from getPropertyElement, whereas readCollection
        // returns null in that case.
        return convertBoolean(getPropertyElement(aKey));
    }

    @Override
    protected Integer readInteger(String aKey) {
        return convertInteger(getPropertyElement(aKey));
    }

    @Override
    protected Long readLong(String aKey) throws ObjectException {
        return convertLong(getPropertyElement(aKey));
    }

    @Override
    protected String readString(String aKey) {
        return convertString(getPropertyElement(aKey));
    }

    /**
     * The child must be an obj element; a prop or ref under the same key throws ObjectException.
     */
    @Override
    protected Persistable readObject(String aKey) {
        return readObjectElement(getPropertyElement(aKey));
    }

    @Override
    protected Persistable readReference(String aKey) throws ObjectException {
        return readReferenceElement(getPropertyElement(aKey));
    }

    @Override
    protected Collection readCollection(String aKey, ValueKind aDefaultValueKind) throws ObjectException {
        // Returns null both for a missing key and for a collection whose type is _NULL_; an empty
        // collection element yields an empty list.
        DataElement element = getElement(aKey);
        if (element == null) {
            return null;
        }
        List collection = new ArrayList();
        // A non-collection element under this key fails this cast with ClassCastException rather
        // than ObjectException.
        CollectionElement collectionElement = (CollectionElement) element;
        if (collectionElement.getType() == null) {
            throw new ObjectException("Collection '" + collectionElement + "' has no collection type!");
        }
        if (collectionElement.getType().equals("_NULL_")) {
            return null;
        }
        // The type text must be a name that ValueKinds.fromName knows; it is the text the writer
        // produced with ValueKind.toString.
        ValueKind collectionKind = ValueKinds.fromName(collectionElement.getType());
        if (collectionKind == null) {
            throw new ObjectException("Collection '" + collectionElement + "' has an invalid collection type (" + collectionElement.getType() + ")!");
        }
        // Children are read in document order, each converted by the single kind named on the
        // collection; for example, type int with children 1 and 2 gives [1, 2].
        Iterator i = collectionElement.children();
        while (i.hasNext()) {
            DataElement childElement = (DataElement) i.next();
            if (collectionKind == ValueKinds.OBJECT) {
                collection.add(readObjectElement(childElement));
            } else if (collectionKind == ValueKinds.REFERENCE) {
                collection.add(readReferenceElement(childElement));
            } else if (collectionKind == ValueKinds.BOOLEAN) {
                collection.add(convertBoolean(childElement));
            } else if (collectionKind == ValueKinds.BYTE) {
                collection.add(convertByte(childElement));
            } else if (collectionKind == ValueKinds.CHARACTER) {
                collection.add(convertCharacter(childElement));
            } else if (collectionKind == ValueKinds.DOUBLE) {
                collection.add(convertDouble(childElement));
            } else if (collectionKind == ValueKinds.FLOAT) {
                collection.add(convertFloat(childElement));
            } else if (collectionKind == ValueKinds.INTEGER) {
                collection.add(convertInteger(childElement));
            } else if (collectionKind == ValueKinds.LONG) {
                collection.add(convertLong(childElement));
            } else if (collectionKind == ValueKinds.SHORT) {
                collection.add(convertShort(childElement));
            } else if (collectionKind == ValueKinds.STRING) {
                collection.add(convertString(childElement));
            } else {
                throw new IllegalArgumentException("Don't know how to handle '" + collectionKind + "'.");
            }
        }
        return collection;
    }

    private DataElement getElement(String aKey) {
        // Only valid during an accept call: with an empty stack, peek returns null and this call
        // throws NullPointerException.
        return elementStack.peek().fetch(aKey);
    }

    private DataElement getPropertyElement(String aKey) {
        // Same lookup as getElement, but a missing child is an error.
        DataElement propertyNode = elementStack.peek().fetch(aKey);
        if (propertyNode == null) {
            throw new ProblemException("No property for key '" + aKey + "' found!");
        }
        return propertyNode;
    }

    private Boolean convertBoolean(DataElement aElement) throws ObjectException {
        // Boolean.valueOf maps "true" in any letter case to true and every other text to false.
        String value = getPropertyValue(aElement, "boolean", true);
        if (value == null) {
            return null;
        }
        try {
            return Boolean.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Boolean!");
        }
    }

    private Byte convertByte(DataElement aElement) throws ObjectException {
        String value = getPropertyValue(aElement, "byte", true);
        if (value == null) {
            return null;
        }
        try {
            return Byte.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Byte!");
        }
    }

    private Character convertCharacter(DataElement aElement) throws ObjectException {
        // Both an empty text and a null give null; "ab" is more than one character and throws.
        String value = getPropertyValue(aElement, "char", true);
        if (value == null || value.length() == 0) {
            return null;
        }
        if (value.length() > 1) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Character!");
        }
        return new Character(value.charAt(0));
    }

    private Double convertDouble(DataElement aElement) throws ObjectException {
        String value = getPropertyValue(aElement, "double", true);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            // The exact texts Infinity, -Infinity and NaN map to the matching special values; any
            // other text that cannot be parsed raises ObjectException.
            if (value.equals("Infinity")) {
                return new Double(Double.POSITIVE_INFINITY);
            } else if (value.equals("-Infinity")) {
                return new Double(Double.NEGATIVE_INFINITY);
            } else if (value.equals("NaN")) {
                return new Double(Double.NaN);
            } else {
                throw new ObjectException("Property '" + aElement + "' not convertable to Double!");
            }
        }
    }

    private Float convertFloat(DataElement aElement) throws ObjectException {
        String value = getPropertyValue(aElement, "float", true);
        if (value == null) {
            return null;
        }
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            if (value.equals("Infinity")) {
                return new Float(Float.POSITIVE_INFINITY);
            } else if (value.equals("-Infinity")) {
                return new Float(Float.NEGATIVE_INFINITY);
            } else if (value.equals("NaN")) {
                return new Float(Float.NaN);
            } else {
                throw new ObjectException("Property '" + aElement + "' not convertable to Float!");
            }
        }
    }

    private Integer convertInteger(DataElement aElement) {
        String value = getPropertyValue(aElement, "int", true);
        if (value == null) {
            return null;
        }
        try {
            // Text outside the int range, such as 3000000000, fails here and is reported as
            // ObjectException.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Integer!");
        }
    }

    private Long convertLong(DataElement aElement) throws ObjectException {
        String value = getPropertyValue(aElement, "long", true);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Long!");
        }
    }

    private Short convertShort(DataElement aElement) throws ObjectException {
        String value = getPropertyValue(aElement, "short", true);
        if (value == null) {
            return null;
        }
        try {
            return Short.valueOf(value);
        } catch (NumberFormatException e) {
            throw new ObjectException("Property '" + aElement + "' not convertable to Short!");
        }
    }

    private String convertString(DataElement aElement) {
        String value = getPropertyValue(aElement, "String", true);
        if (value != null) {
            // Reverses the XmlStrings.escape that ObjectWriter.writeString applies before writing.
            value = XmlStrings.unescape(value);
        }
        return value;
    }

    /**
     * The checks run in this order: node class, type, id, then null. Because of that, a null
     * object still needs an id attribute; the writer writes "" for it.
     */
    private Persistable readObjectElement(DataElement aElement) {
        if (!(aElement instanceof ObjectElement)) {
            throw new ObjectException("Element '" + aElement + "' isn't a object!");
        }
        ObjectElement objectNode = (ObjectElement) aElement;
        if (objectNode.getType() == null) {
            throw new ObjectException("In element '" + objectNode + "' the type is missing!");
        }
        if (objectNode.getId() == null) {
            throw new ObjectException("In element '" + objectNode + "' the id is missing!");
        }
        if (objectNode.getType().equals("_NULL_")) {
            return null;
        }
        Persistable instance = objectFactory.createObject(objectNode.getType(), objectNode.getId(), objectNode);
        // When the resolver returns null, the children are skipped entirely and no unfetched
        // report is made for them.
        if (instance == null) {
            return null;
        }

        // We found a known type - now we check each property and subobject of this object
        elementStack.push(new ChildFetcher(objectNode));
        try {
            instance.accept(this);
        } catch (ObjectException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new ObjectException(e);
        } finally {
            // Runs even when accept failed, so the stack stays balanced and children that were not
            // read are still reported.
            elementStack.pop().reportUnfetched(errorHandler);
        }

        return instance;
    }

    private Persistable readReferenceElement(DataElement aElement) throws ObjectException {
        if (!(aElement instanceof ReferenceElement)) {
            throw new ObjectException("Element '" + aElement + "' isn't a reference!");
        }
        ReferenceElement ref = (ReferenceElement) aElement;
        // A missing type is treated like _NULL_ and gives null; the id is passed on without any
        // check.
        if (ref.getType() == null || ref.getType().equals("_NULL_")) {
            return null;
        }
        return objectFactory.createReference(ref.getType(), ref.getId(), ref);
    }

    /**
     * Checks run in this order: the element is a prop, it has a type, the type is _NULL_, the type
     * matches, it has a value. For example, type int with expected type long throws. Every caller
     * here passes true for allowNull.
     */
    private String getPropertyValue(DataElement aElement, String aExpectedType, boolean allowNull) {
        if (!(aElement instanceof PropertyElement)) {
            throw new ObjectException("Element '" + aElement + "' isn't a property!");
        }
        PropertyElement property = (PropertyElement) aElement;
        if (property.getType() == null) {
            throw new ObjectException("Property '" + property + "' has no type!");
        }
        if (property.getType().equals("_NULL_")) {
            if (allowNull) {
                return null;
            } else {
                throw new ObjectException("Property '" + property + "' must not be null!");
            }
        }
        if (!property.getType().equals(aExpectedType)) {
            throw new ObjectException("Property '" + property + "' isn't of type " + aExpectedType + "!");
        }
        // A _NULL_ property written by ObjectWriter carries value "", but it returns before this
        // point.
        String value = property.getValue();
        if (value == null) {
            throw new ObjectException("Property '" + property + "' has no value!");
        }
        return value;
    }

    @Override
    protected void reportProblem(ProblemException e) {
        errorHandler.reportProblem(e);
    }
}
