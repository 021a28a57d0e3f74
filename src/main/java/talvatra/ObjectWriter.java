/*
 * Builds an element tree from a Persistable graph. writeObject appends an obj element and pushes
 * it on parentStack. The object's accept then calls the write methods, and each one appends a node
 * under the current top. Collections push their element in the same way while their items are
 * written. Null values become elements whose type is _NULL_, and the ObjectReader in this package
 * checks for that text. The first top-level element becomes the document root, and a second one is
 * rejected.
 */
package talvatra;

import java.util.Collection;

/**
 * Builds a Document from a Persistable graph. Objects call the write methods from accept, and
 * each new element is appended under the top of parentStack.
 */
public class ObjectWriter extends AbstractObjectWriter implements ObjectVisitor {

	/**
	 * When this stack is empty, the next appended element becomes the document root.
	 */
	private final ElementStack parentStack = new ElementStack();
	private final Document document = new Document();

	private final LabelProvider marshaller;

	public ObjectWriter(LabelProvider aMarshaller, ConverterSettings aSettings) {
		super(aSettings);
		if (aMarshaller == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		if (aSettings == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		marshaller = aMarshaller;
	}

	/**
	 * A null collection is still written, as an empty collection element with type _NULL_.
	 */
	public void writeStringCollection(String aKey, Collection aValues) {
		writeCollectionElement(aKey, aValues, ValueKinds.STRING);
	}

	public void writeObjectCollection(String aKey, Collection aValues) {
		writeCollectionElement(aKey, aValues, ValueKinds.OBJECT);
	}

	public void writeObject(String aKey, Persistable aValue) {
		writeObjectElement(aKey, aValue);
	}

	public void writeReference(String aKey, Persistable aValue) {
		writeReferenceElement(aKey, aValue);
	}

	public void writeBoolean(String aKey, Boolean aValue) {
		writeProperty(aKey, aValue, "boolean");
	}

	/**
	 * Primitive overloads turn the value into text first; a primitive can never be null, so these
	 * never produce _NULL_.
	 */
	public void writeBoolean(String aKey, boolean aValue) {
		writeProperty(aKey, String.valueOf(aValue), "boolean");
	}

	public void writeByte(String aKey, Byte aValue) {
		writeProperty(aKey, aValue, "byte");
	}

	public void writeCharacter(String aKey, Character aValue) {
		writeProperty(aKey, aValue, "char");
	}

	public void writeDouble(String aKey, Double aValue) {
		writeProperty(aKey, aValue, "double");
	}

	public void writeFloat(String aKey, Float aValue) {
		writeProperty(aKey, aValue, "float");
	}

	public void writeInteger(String aKey, Integer aValue) {
		writeProperty(aKey, aValue, "int");
	}

	public void writeInteger(String aKey, int aValue) {
		writeProperty(aKey, Integer.toString(aValue), "int");
	}

	public void writeLong(String aKey, Long aValue) {
		writeProperty(aKey, aValue, "long");
	}

	public void writeLong(String aKey, long aValue) {
		writeProperty(aKey, Long.toString(aValue), "long");
	}

	public void writeShort(String aKey, Short aValue) {
		writeProperty(aKey, aValue, "short");
	}

	/**
	 * Escaped here so that ObjectReader.convertString can unescape it; the escaped text is what
	 * ends up in the value attribute.
	 */
	public void writeString(String aKey, String aValue) {
		if (aValue != null) {
			aValue = XmlStrings.escape(aValue, false);
		}
		writeProperty(aKey, aValue, "String");
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Collection items are written with key "" and matched by kind; an item whose class does not
	 * match the kind fails its cast with ClassCastException.
	 */
	private void writeTypedValue(Object aValue, ValueKind aValueKind) {
		String key = "";
		if (aValueKind == ValueKinds.BOOLEAN) {
			writeBoolean(key, (Boolean) aValue);
		} else if (aValueKind == ValueKinds.BYTE) {
			writeByte(key, (Byte) aValue);
		} else if (aValueKind == ValueKinds.CHARACTER) {
			writeCharacter(key, (Character) aValue);
		} else if (aValueKind == ValueKinds.DOUBLE) {
			writeDouble(key, (Double) aValue);
		} else if (aValueKind == ValueKinds.FLOAT) {
			writeFloat(key, (Float) aValue);
		} else if (aValueKind == ValueKinds.INTEGER) {
			writeInteger(key, (Integer) aValue);
		} else if (aValueKind == ValueKinds.LONG) {
			writeLong(key, (Long) aValue);
		} else if (aValueKind == ValueKinds.OBJECT) {
			writeObjectElement(key, (Persistable) aValue);
		} else if (aValueKind == ValueKinds.REFERENCE) {
			writeReferenceElement(key, (Persistable) aValue);
		} else if (aValueKind == ValueKinds.SHORT) {
			writeShort(key, (Short) aValue);
		} else if (aValueKind == ValueKinds.STRING) {
			writeString(key, (String) aValue);
		} else {
			throw new IllegalArgumentException("Don't know how to handle " + aValueKind + "!");
		}
	}

	/**
	 * For example, writeInteger("age", (Integer) null) appends prop key=age, type=_NULL_,
	 * value="", while 42 gives type=int, value=42.
	 */
	private void writeProperty(String aKey, Object aValue, String aType) {
		String value = "";
		String type;
		if (aValue != null) {
			value = aValue.toString();
			type = aType;
		} else {
			type = "_NULL_";
		}
		PropertyElement property = new PropertyElement();
		property.setKey(aKey);
		property.setValue(value);
		property.setType(type);
		appendElement(property);
	}

	/**
	 * A parent is always found when called from inside accept or a collection; only a top-level
	 * call reaches the root branch, and only once per document.
	 */
	private void appendElement(DataElement aChild) {
		DataElement parent = parentStack.peek();
		if (parent != null) {
			parent.addChild(aChild);
		} else {
			if (document.getRoot() != null) {
				throw new IllegalStateException("rootElement already set");
			}
			document.setRoot(aChild);
		}
	}

	private String typeOf(Persistable aObject) {
		if (aObject == null) {
			return "_NULL_";
		}

		// The text depends on the LabelProvider; ObjectReader later hands it to the resolver as
		// the class name.
		return marshaller.getTypeName(aObject);
	}

	/**
	 * "" for a null object satisfies the reader's check for an id attribute. A null id is
	 * written as "_NULL_".
	 */
	private String idOf(Persistable aObject) {
		if (aObject == null) {
			return "";
		}
		String id = marshaller.getId(aObject);
		return id != null ? id : "_NULL_";
	}

	/**
	 * Same rules as idOf, but the text comes from getReferenceId instead of getId.
	 */
	private String referenceIdOf(Persistable aObject) {
		if (aObject == null) {
			return "";
		}
		String id = marshaller.getReferenceId(aObject);
		return id != null ? id : "_NULL_";
	}

	/**
	 * The element is appended before its items, so it keeps its place among its siblings; the type
	 * text is what ValueKinds.fromName reads back.
	 */
	private void writeCollectionElement(String aKey, Collection aValues, ValueKind aValueType) {
		String collectionType = "_NULL_";
		if (aValues != null) {
			collectionType = aValueType.toString();
		}

		CollectionElement collection = new CollectionElement();
		collection.setKey(aKey);
		collection.setType(collectionType);
		appendElement(collection);

		if (aValues == null) {
			return;
		}

		// The pop is in finally, so a failing item still leaves the stack balanced for any later
		// writes.
		parentStack.push(collection);
		try {
			for (Object value : aValues) {
				writeTypedValue(value, aValueType);
			}
		} finally {
			parentStack.pop();
		}
	}

	/**
	 * accept is not called here, so the referenced object's fields are not written; only its type
	 * and reference id are.
	 */
	private void writeReferenceElement(String aKey, Persistable aValue) {
		String type = typeOf(aValue);
		String refId = referenceIdOf(aValue);

		ReferenceElement referenceElement = new ReferenceElement();
		referenceElement.setKey(aKey);
		referenceElement.setType(type);
		referenceElement.setId(refId);

		appendElement(referenceElement);
	}

	private void writeObjectElement(String aKey, Persistable aValue) {
		String type = typeOf(aValue);
		String id = idOf(aValue);

		ObjectElement objectElement = new ObjectElement();
		objectElement.setKey(aKey);
		objectElement.setType(type);
		objectElement.setId(id);

		// The element is appended before recursion, so nested elements end up as its children in
		// the order accept writes them.
		appendElement(objectElement);

		if (aValue == null) {
			return;
		}

		parentStack.push(objectElement);
		try {
			aValue.accept(this);
		} finally {
			parentStack.pop();
		}
	}

	/**
	 * Alias for writeInteger with a primitive int.
	 */
	public void writeInt(String aKey, int aValue) {
		writeInteger(aKey, aValue);
	}
}
