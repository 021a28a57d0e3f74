/*
 * ObjectException subtype that only carries a message; ObjectResolver's create methods declare it.
 */
package talvatra;

class ObjectResolveException extends ObjectException {

    public ObjectResolveException(String message) {
        super(message);
    }
}
