/*
 * Last-in-first-out stack of ChildFetcher contexts, with the top kept at list index 0. peek
 * returns null when the stack is empty, but pop on an empty stack throws from the list's remove.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

class ContextStack {

    private final List contexts = new ArrayList();

    public ContextStack() {
    }

    public void push(ChildFetcher aContext) {
        // Inserting at index 0 makes the newest context the one peek and pop see first.
        contexts.add(0, aContext);
    }

    public ChildFetcher peek() {
        if (contexts.isEmpty()) {
            return null;
        } else {
            return (ChildFetcher) contexts.get(0);
        }
    }

    public ChildFetcher pop() {
        return (ChildFetcher) contexts.remove(0);
    }
}
