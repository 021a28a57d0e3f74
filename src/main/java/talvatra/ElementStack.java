/*
 * Last-in-first-out stack of DataElements, with the top kept at index 0 of the list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

class ElementStack {

    private final List elements = new ArrayList();

    public ElementStack() {
    }

    public void push(DataElement el) {
        this.elements.add(0, el);
    }

    public DataElement peek() {
        if (this.elements.isEmpty()) {
            return null;
        } else {
            return (DataElement) this.elements.get(0);
        }
    }

    public DataElement pop() {
        // Unlike peek, which returns null, pop on an empty stack throws IndexOutOfBoundsException
        // from the list.
        return (DataElement) this.elements.remove(0);
    }

}
