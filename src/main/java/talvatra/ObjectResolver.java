/*
 * Callbacks for ObjectReader: beforeRead once per document before the root is read, then
 * createObject for each obj element and createReference for each ref element whose type is not
 * _NULL_.
 */
package talvatra;

public interface ObjectResolver {

	void beforeRead(Document aRootDocument) throws ObjectException;

	/**
	 * Returning null makes the reader give null for this object and skip its children.
	 */
	Persistable createObject(String aCanonicalClassName, String aUid, DataElement aUidHelper) throws ObjectResolveException;

	Persistable createReference(String aCanonicalClassName, String aUid, DataElement aUidHelper) throws ObjectResolveException;
}
